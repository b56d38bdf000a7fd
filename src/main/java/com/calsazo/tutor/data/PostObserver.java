package com.calsazo.tutor.data;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Redraws the list showing the postlist table (PostTable) when the table changes.
 */
public class PostObserver extends AdapterObserver {
    public PostObserver(Context context) {
        super(context);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
