package com.calsazo.tutor.data;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Redraws the list showing the viplist table (VipTable) when the table changes.
 */
public class VipContentObserver extends AdapterObserver {
    public VipContentObserver(Context context) {
        super(context);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
