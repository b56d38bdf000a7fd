/*
 * Copies the tapped history entry into the search box and puts the cursor at its end.
 */
package com.calsazo.tutor;

import android.view.View;

final class HistoryItemClickListener implements View.OnClickListener {

    /**
     * Fixed when the row is bound, while the history array itself is read at click time.
     */
    final int position;
    final SearchHistoryAdapter adapter;

    HistoryItemClickListener(SearchHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.activity.etSearch.setText(adapter.history[this.position]);
        adapter.activity.etSearch.setSelection(adapter.history[this.position].length());
    }
}
