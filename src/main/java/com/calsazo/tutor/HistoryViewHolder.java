/*
 * Holds one history row's text, divider and clear button on the row's tag, so SearchHistoryAdapter
 * looks them up only when inflating.
 */
package com.calsazo.tutor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class HistoryViewHolder {
    public TextView textView;
    public View divider;
    public Button clearButton;
    final SearchTeacherActivity activity;

    public HistoryViewHolder(SearchTeacherActivity activity){
        this.activity = activity;
    }
}
