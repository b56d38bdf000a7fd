package com.calsazo.tutor.adapter;

import com.calsazo.tutor.request.ApiListener;

final class RemoveDynamicCallback implements ApiListener {
    final DynamicListAdapter adapter;
    final int position;
    private final Object item;

    RemoveDynamicCallback(DynamicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        this.item = adapter.items.get(position);
    }

    public final void onFailure(Object result) {
    }

    public final void onSuccess(Object result) {
        // Only the exact success marker removes the row. The row is removed by its item, since
        // the captured position may have shifted since the request was made.
        if ("RemoveDynamicSuccess".equals(result)) {
            this.adapter.items.remove(this.item);
            this.adapter.notifyDataSetChanged();
        }
    }
}
