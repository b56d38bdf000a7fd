/*
 * Click handler that passes the Bundle stored as the holder's nameView tag to the adapter's
 * dispatchBundle; a non-Bundle tag makes the cast throw.
 */
package com.calsazo.tutor.adapter;

import android.os.Bundle;
import android.view.View;

final class TagClickListener implements View.OnClickListener {
    final TopicPostAdapter adapter;
    final ViewHolder holder;

    TagClickListener(TopicPostAdapter topicPostAdapter, ViewHolder holder) {
        adapter = topicPostAdapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        adapter.dispatchBundle((Bundle) holder.nameView.getTag());
    }
}
