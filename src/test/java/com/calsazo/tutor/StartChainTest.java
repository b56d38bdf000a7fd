/*
 * Walks the app's start-up path on a fresh install: the splash screen's delayed hand-off, the
 * guide's tap, and the home screen's five entry icons. It then checks that a second splash run
 * within the same test skips the guide. The private helper reads the screen each splash run
 * launches from the application's queue of started activities.
 */
package com.calsazo.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launcher → splash → guide (first run only) → home with its five entries. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

	/**
	 * Builds and resumes the splash, then advances the main looper's clock by one second so that
	 * its delayed launch runs, and returns that launch's intent.
	 */
	private static Intent afterSplash() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Taking the next started activity removes it from the queue, so each call reports only
		// the newest launch.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsGuideThenHomeAndLaterRunsGoHome() {
		Intent next = afterSplash();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		guide.findViewById(R.id.iv_guide_touch).performClick();
		next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());

		Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		for (int id : new int[] { R.id.iv_camera, R.id.iv_history, R.id.iv_learn_circle,
				R.id.iv_knowledge_point, R.id.iv_personal_settings }) {
			assertTrue(home.findViewById(id).isShown());
		}

		// A second splash run in the same test goes straight to home, so the guide has to be shown
		// only while it has never been passed.
		assertEquals(HomeActivity.class.getName(), afterSplash().getComponent().getClassName());
	}
}
