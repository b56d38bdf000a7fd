package com.calsazo.tutor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.LoginUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the sign-up tests: waiting for the network, and the backend's test hooks over HTTP. */
final class SignUpSteps {
	private SignUpSteps() {
	}

	/** Idles the main looper until the condition holds (the app's HTTP client answers on real threads). */
	static void await(String what, BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out waiting for " + what, done.getAsBoolean());
	}

	/** The image-code dialog once it is open and shows a code image (a bitmap in place of the placeholder shape). */
	static Dialog codeDialog() throws InterruptedException {
		await("the code image", () -> ShadowDialog.getLatestDialog() != null
				&& ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.code_image)).getDrawable() instanceof BitmapDrawable);
		return ShadowDialog.getLatestDialog();
	}

	/** Types the answer into the image-code dialog and confirms it; the dialog closes once it is accepted. */
	static void answerCodeDialog(Dialog dialog, String answer) throws InterruptedException {
		((EditText) dialog.findViewById(R.id.code_input)).setText(answer);
		dialog.findViewById(R.id.verify_confirm_button).performClick();
	}

	/** What the backend answers this session at that path, as text. */
	static String backend(String pathAndQuery, String token) {
		try {
			return http(pathAndQuery, "token=" + token).toString();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static JSONObject http(String pathAndQuery, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + pathAndQuery).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			in.transferTo(b);
			return new JSONObject(b.toString("UTF-8"));
		}
	}

	/** The double-tap guard keeps the last tap's time across tests, whose clocks start over: forget it. */
	static void forgetLastTap() throws Exception {
		java.lang.reflect.Field lastTap = com.calsazo.tutor.util.LoginUtil.class.getDeclaredField("lastClickTime");
		lastTap.setAccessible(true);
		lastTap.setLong(null, -1_000_000L);
	}

	/** The backend's seed data again, and no tap remembered from an earlier test. */
	static void resetBackend() throws Exception {
		http("/__reset", null);
		forgetLastTap();
	}

	/** The answer of the latest image code the backend drew. */
	static String captchaAnswer() throws Exception {
		return http("/__captcha", null).getJSONObject("result").getString("code");
	}

	/** The latest SMS code the stand-in gateway sent to this number, or null. */
	static String smsCode(String mobile) throws Exception {
		JSONArray sent = http("/__sms?mobile=" + mobile, null).getJSONArray("result");
		return sent.length() == 0 ? null : sent.getJSONObject(sent.length() - 1).getString("code");
	}

	/** Signs a seeded user in over HTTP (as the login screen would) and keeps the session in the app's prefs. */
	static String signIn(Context context, String mobile, String password) throws Exception {
		String salt = http("/api/user/getSaltcodeByMobile", "type=2&mobile=" + mobile).getJSONObject("result").getString("salt_code");
		String sent = URLEncoder.encode(LoginUtil.encryptPassword(password, salt), "UTF-8");
		String token = http("/api/user/login_v2_0", "mobile=" + mobile + "&password=" + sent).getJSONObject("result").getString("token");
		UserPrefs.setToken(context, token);
		UserPrefs.setLoggedIn(context, true);
		return token;
	}

	/** The profile the backend holds for a session token (user/getPerInfo). */
	static JSONObject profile(String token) throws Exception {
		return http("/api/user/getPerInfo", "token=" + token).getJSONObject("result");
	}
}
