/*
 * Editor action 5 from the search box runs the same handler as the right text view and consumes
 * the event. Other actions return false, which leaves them to default handling.
 */
package com.calsazo.tutor;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchTeacherActivity activity;

    SearchEditorActionListener(SearchTeacherActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == 5){
            activity.rightTextViewClick();
            return true;
        }
        return false;
    }
}
