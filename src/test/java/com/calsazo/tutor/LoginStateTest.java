package com.calsazo.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calsazo.tutor.activity.LearnCircleActivity;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.LoginUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The sign-in state as the sign-in screens write it and the home screen's login-gated buttons,
 * its session check and the click guard read it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStateTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		post("/__reset", "");
	}

	@Test
	public void gatedButtonsAskForLoginOnTheScreenTheSavedMobileAllowsAndIgnoreDoubleTaps() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(app).clearNextStartedActivities();
		settleClickGuard();

		// Signed out, no mobile saved: the number screen, for Home's learning-circle result.
		tap(home, R.id.iv_learn_circle);
		IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginActivity_InputMobile.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(10002, login.requestCode);
		shadowOf(app).clearNextStartedActivities();

		// A second tap within 500 ms is ignored; after that taps go through again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		tap(home, R.id.iv_history);
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

		// A mobile saved by the number screen skips straight to the password screen with it.
		UserPrefs.saveMobile(app, "13800000001");
		tap(home, R.id.iv_personal_settings);
		login = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginActivity_InputPwd.class.getName(), login.intent.getComponent().getClassName());
		assertEquals("13800000001", login.intent.getStringExtra("mobile"));
		assertEquals(10003, login.requestCode);
	}

	@Test
	public void signInIsHonouredByHomeUntilTheServerEndsTheSession() throws Exception {
		Intent pwd = new Intent(app, LoginActivity_InputPwd.class).putExtra("mobile", "13800000001");
		LoginActivity_InputPwd screen = Robolectric.buildActivity(LoginActivity_InputPwd.class, pwd).setup().get();
		waitFor(() -> screen.code != null);
		((EditText) screen.findViewById(R.id.input_password)).setText("abc123");
		screen.findViewById(R.id.btn_login).performClick();
		waitFor(screen::isFinishing);
		assertTrue(UserPrefs.isLoggedIn(app));
		String token = UserPrefs.getToken(app);
		assertFalse(token.isEmpty());

		// Home checks the session with the stored token when it comes up: it holds, and the
		// gated button opens its screen without asking to log in.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		idle(1500);
		assertTrue(UserPrefs.isLoggedIn(app));
		shadowOf(app).clearNextStartedActivities();
		settleClickGuard();
		tap(home, R.id.iv_learn_circle);
		assertEquals(LearnCircleActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Once the server has ended that session, Home's next check signs out, and the button asks
		// for the password of the mobile the sign-in saved.
		post("/api/user/logout", "token=" + URLEncoder.encode(token, "UTF-8"));
		controller.pause().resume();
		waitFor(() -> !UserPrefs.isLoggedIn(app));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		tap(home, R.id.iv_learn_circle);
		IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginActivity_InputPwd.class.getName(), login.intent.getComponent().getClassName());
		assertEquals("13800000001", login.intent.getStringExtra("mobile"));
	}

	/** The guard's last tap is static; lets a test's first tap through whatever ran before. */
	private static void settleClickGuard() {
		while (LoginUtil.isFastDoubleClick()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	private static void tap(HomeActivity home, int id) {
		home.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	private static void post(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}
}
