package com.calsazo.tutor.fragment;

import com.google.gson.Gson;
import com.calsazo.tutor.model.WBDownLoadModel;
import com.calsazo.tutor.util.WhiteBoardLauncher;

final class WBDownLoadRunnable implements Runnable {
    final WBDownLoadHandler album;
    final String refreshed;

    WBDownLoadRunnable(WBDownLoadHandler wBDownLoadHandler, String str) {
        this.album = wBDownLoadHandler;
        this.refreshed = str;
    }

    @Override
    public final void run() {
        // Only the result field of the parsed model is used. Malformed JSON makes Gson throw here,
        // on the handler's thread.
        WhiteBoardLauncher.openDownloads(this.album.album.activity, new Gson().fromJson(this.refreshed, WBDownLoadModel.class).result, null);
    }
}
