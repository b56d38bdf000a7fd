package com.calsazo.tutor;

import android.content.Intent;

import com.calsazo.tutor.prefs.UserPrefs;

/**
 * Posted by SplashActivity: opens GuideActivity on the first run and HomeActivity afterwards,
 * then closes the splash.
 */
final class DelayedOpenRunnable implements Runnable {
	final SplashActivity activity;

	DelayedOpenRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A second runnable posted by a later onResume finds the splash already finishing.
		if (activity.isFinishing()) {
			return;
		}
		Intent intent;
		if (UserPrefs.needGuide(activity)) {
			UserPrefs.setGuideShown(activity);
			intent = new Intent(activity, GuideActivity.class);
		} else {
			intent = new Intent(activity, HomeActivity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
