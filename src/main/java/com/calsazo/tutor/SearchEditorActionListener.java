package com.calsazo.tutor;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Action id 5 takes the same path as the right text button and consumes the event. Other actions
 * pass through.
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchTeacherActivity activity;

    SearchEditorActionListener(SearchTeacherActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int id, KeyEvent paramKeyEvent) {
        if(id == 5){
            activity.rightTextViewClick();
            return true;
        }
        return false;
    }
}
