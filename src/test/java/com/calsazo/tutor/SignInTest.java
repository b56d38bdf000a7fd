package com.calsazo.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.AccountManager;
import com.calsazo.util.ViewUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in, forgot/set password and logout through the real screens and the replacement
 * backend (seed users 13800000001/abc123, 13800000002 without a password).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		hook("/__reset");
		app = RuntimeEnvironment.getApplication();
	}

	/** Caller → mobile screen → password screen → token, logged-in flag and profile stored → RESULT_OK. */
	@Test
	public void logInFromMobileScreenReturnsOkWithTokenAndProfile() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ViewUtils.startLoginForResult(caller, 10001);
		Intent toMobile = awaitStarted();
		assertEquals(LoginActivity_InputMobile.class.getName(), toMobile.getComponent().getClassName());

		LoginActivity_InputMobile mobileScreen = Robolectric.buildActivity(LoginActivity_InputMobile.class, toMobile).setup().get();
		type(mobileScreen, R.id.input_mobile, "13800000001");
		mobileScreen.findViewById(R.id.btn_next).performClick();
		Intent toPwd = awaitStarted();
		assertEquals(LoginActivity_InputPwd.class.getName(), toPwd.getComponent().getClassName());

		LoginActivity_InputPwd pwdScreen = logIn(toPwd, "abc123");
		assertTrue(pwdScreen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pwdScreen).getResultCode());
		assertEquals("登录成功", toastText());
		assertTrue(UserPrefs.isLoggedIn(app));
		assertFalse(UserPrefs.getToken(app).isEmpty());
		assertEquals("小明", UserPrefs.getLoginName(app));
		assertEquals("13800000001", UserPrefs.getMobile(app));

		shadowOf(mobileScreen).receiveResult(toPwd, Activity.RESULT_OK, null);
		assertTrue(mobileScreen.isFinishing());
	}

	/** The mobile screen's branches: short numbers send nothing; -7 toasts; an old user sets a password; an unknown one registers. */
	@Test
	public void mobileScreenRoutesEachKindOfNumber() {
		LoginActivity_InputMobile screen = Robolectric.buildActivity(LoginActivity_InputMobile.class).setup().get();
		for (String shortOne : new String[] {"", "1380000000"}) {
			type(screen, R.id.input_mobile, shortOne);
			assertFalse(screen.findViewById(R.id.btn_next).isClickable());
			screen.findViewById(R.id.btn_next).performClick();
			settle();
			assertNull(toastText());
			assertNull(shadowOf(app).getNextStartedActivity());
		}

		type(screen, R.id.input_mobile, "12345678901");
		screen.findViewById(R.id.btn_next).performClick();
		await(() -> "手机号不合法，请重新输入。".equals(toastText()));
		assertNull(shadowOf(app).getNextStartedActivity());

		type(screen, R.id.input_mobile, "13800000002");
		screen.findViewById(R.id.btn_next).performClick();
		Intent setPwd = awaitStarted();
		assertEquals(ForgotPwdActivity_v4.class.getName(), setPwd.getComponent().getClassName());
		assertTrue(setPwd.getBooleanExtra("oldUserSetPasswd", false));
		assertEquals("13800000002", setPwd.getStringExtra("mobile"));

		type(screen, R.id.input_mobile, "13912345678");
		screen.findViewById(R.id.btn_next).performClick();
		Intent register = awaitStarted();
		assertEquals(Register_HaveMobile.class.getName(), register.getComponent().getClassName());
		assertEquals("13912345678", register.getStringExtra("mobile"));
	}

	/** The password screen: fewer than 6 characters keep login off; a wrong password shows the server's error and signs nobody in. */
	@Test
	public void passwordScreenKeepsShortPasswordsOffAndShowsWrongPassword() {
		LoginActivity_InputPwd screen = Robolectric.buildActivity(LoginActivity_InputPwd.class, pwdIntent("13800000001")).setup().get();
		type(screen, R.id.input_password, "abc12");
		assertFalse(screen.findViewById(R.id.btn_login).isClickable());
		type(screen, R.id.input_password, "abc124");
		assertTrue(screen.findViewById(R.id.btn_login).isClickable());

		logIn(screen, "abc124");
		assertEquals("密码错误", toastText());
		assertFalse(screen.isFinishing());
		assertFalse(UserPrefs.isLoggedIn(app));
	}

	/** The 'forgot password' link → image code → SMS (type 3) → new password; afterwards only the new one logs in. */
	@Test
	public void forgotPasswordSetsANewPasswordThatReplacesTheOld() throws Exception {
		LoginActivity_InputPwd pwdScreen = Robolectric.buildActivity(LoginActivity_InputPwd.class, pwdIntent("13800000001")).setup().get();
		pwdScreen.findViewById(R.id.otherloginmethod_forgetpswd).performClick();
		Intent toForgot = awaitStarted();
		assertEquals(ForgotPwdActivity_v4.class.getName(), toForgot.getComponent().getClassName());

		ForgotPwdActivity_v4 forgot = Robolectric.buildActivity(ForgotPwdActivity_v4.class, toForgot).setup().get();
		await(() -> forgot.resetToken != null);
		type(forgot, R.id.edit_verify_code, "newpass7");
		requestSms(forgot);
		JSONArray sms = new JSONObject(hook("/__sms?mobile=13800000001")).getJSONArray("result");
		JSONObject last = sms.getJSONObject(sms.length() - 1);
		assertEquals("3", last.getString("buz_type"));
		type(forgot, R.id.edit_new_passwd, last.getString("code"));
		forgot.findViewById(R.id.button_submit).performClick();
		await(forgot::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());
		assertTrue(UserPrefs.isLoggedIn(app));

		UserPrefs.setLoggedIn(app, false);
		LoginActivity_InputPwd old = logIn(pwdIntent("13800000001"), "abc123");
		assertEquals("密码错误", toastText());
		assertFalse(old.isFinishing());
		LoginActivity_InputPwd renewed = logIn(pwdIntent("13800000001"), "newpass7");
		assertTrue(renewed.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(renewed).getResultCode());
	}

	/** The forgot-password screen's checks: the new password's rules before any SMS, and a wrong SMS code. */
	@Test
	public void forgotPasswordChecksPasswordRulesAndRejectsAWrongCode() throws Exception {
		ForgotPwdActivity_v4 forgot = Robolectric.buildActivity(ForgotPwdActivity_v4.class, pwdIntent("13800000001")).setup().get();
		await(() -> forgot.resetToken != null);
		String[][] cases = {{"", "密码不能为空"}, {"abc12", "密码少于6位"}, {"密码abcdef", "密码中不能包含中文字符哦~"}};
		for (String[] c : cases) {
			type(forgot, R.id.edit_verify_code, c[0]);
			forgot.findViewById(R.id.button_send_sms).performClick();
			settle();
			assertEquals(c[1], toastText());
			assertNull(ShadowDialog.getLatestDialog());
		}

		type(forgot, R.id.edit_verify_code, "newpass7");
		requestSms(forgot);
		String code = new JSONObject(hook("/__sms?mobile=13800000001")).getJSONArray("result").getJSONObject(0).getString("code");
		type(forgot, R.id.edit_new_passwd, code.equals("000000") ? "111111" : "000000");
		forgot.findViewById(R.id.button_submit).performClick();
		await(() -> "验证码错误".equals(toastText()));
		assertFalse(forgot.isFinishing());
		assertTrue(logIn(pwdIntent("13800000001"), "abc123").isFinishing());
	}

	/** Logout from the settings screen: user/logout ends the token (403 afterwards) and the app forgets the user. */
	@Test
	public void logoutFromSettingsEndsTheToken() throws Exception {
		logIn(pwdIntent("13800000001"), "abc123");
		String token = UserPrefs.getToken(app);
		assertEquals(200, post("/api/user/getPerInfo", token));

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.logout_button).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.confirm_button).performClick();
		await(settings::isFinishing);

		assertEquals(102, shadowOf(settings).getResultCode());
		assertEquals("退出登录成功", toastText());
		assertFalse(UserPrefs.isLoggedIn(app));
		assertNull(UserPrefs.getUserInfo(app));
		assertNotEquals(token, UserPrefs.getToken(app));
		assertEquals(403, post("/api/user/getPerInfo", token));
	}

	/** A token the server has ended gets 403, and the app's 403 handling signs out and opens login (mobile kept). */
	@Test
	public void endedSessionSendsTheAppToLogin() throws Exception {
		// Signed in without the login screen, whose own profile and session checks would still be on their way.
		PeerAnswerTest.signIn(app, "13800000001", "abc123");
		assertEquals(200, post("/api/user/logout", UserPrefs.getToken(app)));

		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		AccountManager.fetchUserInfo(home);
		Intent toLogin = awaitStarted();
		assertEquals(LoginActivity_InputPwd.class.getName(), toLogin.getComponent().getClassName());
		assertEquals("13800000001", toLogin.getStringExtra("mobile"));
		assertFalse(UserPrefs.isLoggedIn(app));
	}

	// ---- helpers

	private static Intent pwdIntent(String mobile) {
		return new Intent(RuntimeEnvironment.getApplication(), LoginActivity_InputPwd.class).putExtra("mobile", mobile);
	}

	private LoginActivity_InputPwd logIn(Intent toPwd, String password) {
		return logIn(Robolectric.buildActivity(LoginActivity_InputPwd.class, toPwd).setup().get(), password);
	}

	/** Types the password once the screen has its salt code, taps login and waits for the outcome. */
	private LoginActivity_InputPwd logIn(LoginActivity_InputPwd screen, String password) {
		ShadowToast.reset();
		await(() -> screen.code != null);
		type(screen, R.id.input_password, password);
		screen.findViewById(R.id.btn_login).performClick();
		await(() -> screen.isFinishing() || toastText() != null);
		return screen;
	}

	/** Taps 'send SMS', answers the image code the dialog shows and waits until the code is sent. */
	private void requestSms(ForgotPwdActivity_v4 forgot) throws Exception {
		forgot.findViewById(R.id.button_send_sms).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ImageView image = dialog.findViewById(R.id.code_image);
		Drawable placeholder = image.getDrawable();
		await(() -> image.getDrawable() != placeholder);
		String answer = new JSONObject(hook("/__captcha")).getJSONObject("result").getString("code");
		type(dialog.findViewById(R.id.code_input), answer);
		dialog.findViewById(R.id.verify_confirm_button).performClick();
		await(() -> !forgot.sendCodeButton.isEnabled());
	}

	/** The latest toast's text: the app's toasts carry it in a custom view (view_toast). */
	static String toastText() {
		String plain = ShadowToast.getTextOfLatestToast();
		if (plain != null || ShadowToast.getLatestToast() == null) return plain;
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast_right)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		type(a.findViewById(id), text);
	}

	static void type(android.view.View field, String text) {
		((EditText) field).setText(text);
	}

	/** Idles the main looper until the condition holds (the app's HTTP client posts its results there). */
	static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 8000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			pause();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets a moment pass for anything a tap may have sent. */
	static void settle() {
		for (int i = 0; i < 15; i++) pause();
	}

	private static void pause() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private Intent awaitStarted() {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	static String hook(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			c.disconnect();
		}
	}

	/** POSTs token=… to a backend path as another client would; returns the HTTP status. */
	static int post(String path, String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.getOutputStream().write(("token=" + token).getBytes(StandardCharsets.UTF_8));
		try {
			return c.getResponseCode();
		} finally {
			c.disconnect();
		}
	}
}
