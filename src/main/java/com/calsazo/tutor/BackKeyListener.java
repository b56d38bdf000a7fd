/*
 * Closes ResultActivity when the back key is released and hands every other key event to the
 * activity's own onKeyDown.
 */
package com.calsazo.tutor;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final ResultActivity activity;

    BackKeyListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.finish();
            return true;
        }
        // The back key's ACTION_DOWN also comes here, and the returned value decides whether the
        // event counts as consumed.
        return activity.onKeyDown(keyCode, event);
    }
}
