package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.util.ViewUtils;

final class ReloadClickListener implements View.OnClickListener {
    final CircleDetailActivity activity;
    ReloadClickListener(CircleDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The view from listView.getRefreshableView() is scrolled to position 2 before the input gets focus.
        // Logged-out users go to login.
        if (UserPrefs.isLoggedIn(activity.context)) {
            activity.listView.getRefreshableView().setSelection(2);
            activity.focusInput();
        } else {
            ViewUtils.startLogin(activity.context);
        }
    }
}
