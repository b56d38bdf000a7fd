/*
 * Switches the search screen as the text changes. Any text sets cancelVisible and shows the cancel
 * icon. Empty text clears cancelVisible, shows and reloads the history, hides the results and the
 * cancel icon, and resets the icon's image.
 */
package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

    final SearchTeacherActivity activity;

    SearchTextWatcher(SearchTeacherActivity activity){
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if(!TextUtils.isEmpty(editable.toString())){
            this.activity.cancelVisible = true;
            this.activity.ivSearchCancel.setVisibility(View.VISIBLE);
            // Returning here leaves the history and result containers as they were.
            return;
        }
        this.activity.cancelVisible = false;
        this.activity.historyContainer.setVisibility(View.VISIBLE);
        this.activity.loadHistory();
        this.activity.resultContainer.setVisibility(View.GONE);
        this.activity.ivSearchCancel.setVisibility(View.GONE);
        // Reset while hidden, so the icon shows its normal image when it next appears.
        this.activity.ivSearchCancel.setImageResource(R.drawable.k_qst_close_normal);

    }
}
