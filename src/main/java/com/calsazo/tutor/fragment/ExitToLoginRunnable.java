/*
 * Signs the user out locally. It drops the fragment's cached user info, sets
 * AppConfig.exitedToLogin, stores logged-out in UserPrefs and finishes the hosting activity.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.AppConfig;

final class ExitToLoginRunnable implements Runnable {
    final PersonalSettingFragment fragment;

    ExitToLoginRunnable(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.userInfo = null;
        AppConfig.exitedToLogin = true;
        // getActivity() is used twice, so the fragment must still be attached when this runs.
        UserPrefs.setLoggedIn(this.fragment.getActivity(), false);
        this.fragment.getActivity().finish();
    }
}
