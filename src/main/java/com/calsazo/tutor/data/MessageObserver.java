package com.calsazo.tutor.data;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Redraws the list showing the messagelist table (MessageListTable) when the table changes.
 */
public class MessageObserver extends AdapterObserver {
    public MessageObserver(Context context) {
        super(context);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
