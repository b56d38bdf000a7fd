/*
 * Toggles support on the post for logged-in users and sends everyone else to login.
 */
package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.model.CircleModel;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.util.ViewUtils;

final class PraiseClickListener implements View.OnClickListener {
    final CircleDetailActivity activity;
    final CircleModel model;

    PraiseClickListener(CircleDetailActivity activity, CircleModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        if (UserPrefs.isLoggedIn(activity.context)) {
            // postId and isSupport are read at click time from the model captured at construction,
            // so that object must hold the current state when the button is pressed.
            CircleDetailActivity.toggleSupport(activity, model.postId, model.isSupport);
        } else {
            ViewUtils.startLogin(activity.context);
        }
    }
}
