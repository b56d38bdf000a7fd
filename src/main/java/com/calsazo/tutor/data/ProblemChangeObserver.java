package com.calsazo.tutor.data;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.calsazo.tutor.request.ApiListener;

/**
 * Watches the upload and problem tables and hands the listener the number of failed uploads
 * (an Integer) after each change, on the main thread.
 */
public class ProblemChangeObserver extends ContentObserver {
    private final Context context;
    private final ApiListener listener;

    public ProblemChangeObserver(Context context, ApiListener listener) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (listener != null) {
            listener.onSuccess(Integer.valueOf(UploadFilesDao.countFailedUploads(context)));
        }
    }
}
