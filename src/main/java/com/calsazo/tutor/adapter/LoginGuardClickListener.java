/*
 * Guards the like area of each post row: a tap sends a logged-out user to the login screen, and
 * otherwise forwards to the adapter's action listener if one was set.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.util.ViewUtils;

final class LoginGuardClickListener implements View.OnClickListener {
    final PostListAdapter adapter;

    LoginGuardClickListener(PostListAdapter postListAdapter) {
        this.adapter = postListAdapter;
    }

    @Override
    public final void onClick(View v) {

        if(!UserPrefs.isLoggedIn(adapter.context)) {
            ViewUtils.startLogin(adapter.context);
        } else {
            if(adapter.actionListener != null)
                adapter.actionListener.onAction();
        }
    }
}
