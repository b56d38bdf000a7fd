package com.calsazo.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.calsazo.tutor.prefs.UserPrefs;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The launch flags the splash keeps in UserPrefs: the guide on the first run only, the two home
 * screen shortcuts offered once, one next screen however often the splash resumed, and the splash
 * image of the config Home fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchPrefsTest {

	@Test
	public void guideAndShortcutsOnTheFirstRunOnly() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(GuideActivity.class.getName(), launch(app));
		assertEquals(2, shortcuts(app));
		assertEquals(R.drawable.welcome_normal, shadowOf(splash.getDrawable()).getCreatedFromResId());

		assertEquals(HomeActivity.class.getName(), launch(app));
		assertEquals(2, shortcuts(app));
	}

	/** Home's once-a-day start-up fetches the splash config; the next launch shows its image. */
	@Test
	public void nextLaunchShowsTheSplashImageHomeFetched() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(HomeActivity.class).setup();
		SignUpSteps.await("the splash config", () -> !UserPrefs.getSplashConfig(app).isEmpty());
		assertTrue(UserPrefs.getSplashConfig(app).contains("http://webapi.app.example:3000/public/images/startup.png"));
		launch(app);
		// The loader shows the picture at once from its memory (an earlier screen may have shown it)
		// or once it has loaded it: a bitmap of its own, not the built-in welcome picture.
		SignUpSteps.await("the splash image", () -> splash.getDrawable() instanceof BitmapDrawable
				&& shadowOf(splash.getDrawable()).getCreatedFromResId() != R.drawable.welcome_normal);
	}

	private ImageView splash;

	/**
	 * Starts the splash, leaves and returns to it at once (a second open is queued), lets the time
	 * pass, and names the one screen it opened.
	 */
	private String launch(Application app) {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		controller.pause().resume();
		splash = (ImageView) controller.get().findViewById(R.id.iv_start);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(controller.get().isFinishing());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNull(shadowOf(app).getNextStartedActivity());
		return next.getComponent().getClassName();
	}

	private static int shortcuts(Application app) {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		int n = 0;
		for (Intent intent : sent) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				n++;
			}
		}
		return n;
	}
}
