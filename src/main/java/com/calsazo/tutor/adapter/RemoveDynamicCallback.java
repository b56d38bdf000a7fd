package com.calsazo.tutor.adapter;

import com.calsazo.tutor.request.ApiListener;

final class RemoveDynamicCallback implements ApiListener {
    final DynamicListAdapter adapter;
    final int position;

    RemoveDynamicCallback(DynamicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onFailure(Object result) {
    }

    public final void onSuccess(Object result) {
        // Only the exact success marker removes the row. The captured position must still be in
        // range, or remove throws IndexOutOfBoundsException.
        if ("RemoveDynamicSuccess".equals(result)) {
            this.adapter.items.remove(this.position);
            this.adapter.notifyDataSetChanged();
        }
    }
}
