package com.calsazo.tutor.data;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;

/**
 * Watches a provider URI and redraws the list adapter it is pointed at whenever the table changes
 * (a cursor adapter's cursor is read again first).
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
        Cursor cursor = adapter instanceof CursorAdapter ? ((CursorAdapter) adapter).getCursor()
                : adapter instanceof android.support.v4.widget.CursorAdapter
                ? ((android.support.v4.widget.CursorAdapter) adapter).getCursor() : null;
        if (cursor != null) {
            cursor.requery();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
