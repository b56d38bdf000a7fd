/*
 * Clear button of the history list: clears the activity's search history, then calls loadHistory
 * to show the result.
 */
package com.calsazo.tutor;

import android.view.View;

final class ClearHistoryClickListener implements View.OnClickListener {

    final SearchHistoryAdapter adapter;

    ClearHistoryClickListener(SearchHistoryAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.activity.clearHistory();
        this.adapter.activity.loadHistory();
    }
}
