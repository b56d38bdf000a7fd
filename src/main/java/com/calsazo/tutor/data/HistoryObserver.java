package com.calsazo.tutor.data;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Watches the problem table for the question history: redraws its list and tells the screen's
 * DataChangeListener.
 */
public class HistoryObserver extends AdapterObserver {
    private DataChangeListener listener;

    public HistoryObserver(Context context) {
        super(context);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDataChangeListener(DataChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (listener != null) {
            listener.onDataChanged();
        }
    }
}
