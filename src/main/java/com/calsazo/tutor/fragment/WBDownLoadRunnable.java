/*
 * Runs on the fragment's handler after WBDownLoadHandler posts it. It parses the stored JSON with
 * Gson into a WBDownLoadModel and opens the whiteboard downloads with that model's result.
 */
package com.calsazo.tutor.fragment;

import com.google.gson.Gson;
import com.calsazo.tutor.model.WBDownLoadModel;
import com.calsazo.tutor.util.WhiteBoardLauncher;

final class WBDownLoadRunnable implements Runnable {
    final WBDownLoadHandler handler;
    final String json;

    WBDownLoadRunnable(WBDownLoadHandler wBDownLoadHandler, String json) {
        this.handler = wBDownLoadHandler;
        this.json = json;
    }

    @Override
    public final void run() {
        WhiteBoardLauncher.openDownloads(this.handler.fragment.activity, new Gson().fromJson(this.json, WBDownLoadModel.class).result, null);
    }
}
