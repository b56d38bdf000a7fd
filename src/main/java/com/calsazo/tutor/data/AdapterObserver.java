package com.calsazo.tutor.data;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

/**
 * Watches a provider URI and redraws the list adapter it is pointed at whenever the table changes.
 * Changes are handled on the main thread.
 */
class AdapterObserver extends ContentObserver {
    final Context context;
    BaseAdapter adapter;

    AdapterObserver(Context context) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
