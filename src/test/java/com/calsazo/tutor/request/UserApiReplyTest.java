package com.calsazo.tutor.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.calsazo.tutor.LoginActivity_InputMobile;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.InteractionStudyDetailActivity;
import com.calsazo.tutor.activity.SubjectDetailActivity;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.LoginUtil;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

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
 * How a request's reply reaches its listener (AsyncHttpHelper + XXBHttpResponseHandler): a reply of
 * any status is handed on and its status decides; HTTP errors are handed on as failures after the
 * session rules (403: sign in again; 401: signed in elsewhere).
 */
@RunWith(RobolectricTestRunner.class)
public class UserApiReplyTest {
	private Application app;
	private Activity activity;
	/**
	 * Results in order of arrival; awaitFailure removes the entries it returns, so failures holds
	 * only ones not yet consumed.
	 */
	private final List<Object> successes = new ArrayList<>();
	private final List<Object> failures = new ArrayList<>();
	private final ApiListener listener = new ApiListener() {
		@Override
		public void onSuccess(Object result) {
			successes.add(result);
		}

		@Override
		public void onFailure(Object error) {
			failures.add(error);
		}
	};

	@Before
	public void setUp() throws Exception {
		// Resets the backend first, so sessions and changes from earlier tests are gone.
		call("/__reset", "");
		app = RuntimeEnvironment.getApplication();
		// A started screen gives the requests an activity context for the dialogs and screens the
		// session rules open; any intent it recorded is cleared so later getNextStartedActivity
		// reads only what a test causes.
		activity = Robolectric.buildActivity(LoginActivity_InputMobile.class).setup().get();
		shadowOf(app).clearNextStartedActivities();
	}

	@Test
	public void replyOfAnyStatusReachesTheListenerAndItsStatusDecides() throws Exception {
		// login fetches a token from the backend; signIn only writes it and the logged-in flags
		// into preferences.
		signIn(login("13800000001", "abc123"));
		UserApi api = api();

		api.getUserByMobile("13800000001");
		JSONObject registered = (JSONObject) awaitSuccess();
		assertEquals(0, registered.getInt("status"));
		assertTrue(registered.getJSONObject("result").getBoolean("is_init_passwd"));

		// A malformed number still arrives through onSuccess: the body's status -7, not the HTTP
		// status, marks the error.
		api.getUserByMobile("1380000");
		JSONObject invalid = (JSONObject) awaitSuccess();
		assertEquals(-7, invalid.getInt("status"));
		assertEquals("手机号不合法，请重新输入", invalid.getString("msg"));

		// OnResponseListener (the profile screen's) splits by status: a business error is onFailed with
		// the msg; status 0 is onSuccess (the token from the common params named the user).
		final List<String> outcome = new ArrayList<>();
		api.setListener(new UserApi.OnResponseListener() {
			@Override
			public void onFailed(Throwable t, String msg) {
				outcome.add("failed:" + msg);
			}

			@Override
			public void onSuccess(int statusCode, int code, String message, JSONObject result) {
				outcome.add("ok:" + code);
			}
		});
		RequestParams params = new RequestParams();
		params.put("loginname", "");
		// An empty nickname is a business error, reported through onFailed with the backend's msg.
		api.updatePersonalInfo(params);
		// Waiting for one outcome before the second call keeps the two outcomes in order.
		await(() -> outcome.size() == 1);
		params = new RequestParams();
		params.put("loginname", "小明");
		api.updatePersonalInfo(params);
		await(() -> outcome.size() == 2);
		assertEquals("[failed:昵称不能为空, ok:0]", outcome.toString());
	}

	@Test
	public void httpErrorsReachTheListenerAfterTheSessionRules() throws Exception {
		String token = login("13800000001", "abc123");
		signIn(token);

		// Any other HTTP error (here 404) only fails: the session stays and no screen opens.
		QuestionDataLoader loader = new QuestionDataLoader(activity);
		loader.setListener(listener);
		loader.downloadFile("http://webapi.learnhub.example/wb/none.zip", "d", "none.zip");
		assertTrue(String.valueOf(awaitFailure()).contains("Not Found"));
		assertTrue(UserPrefs.isLoggedIn(app));
		assertNull(shadowOf(app).getNextStartedActivity());

		// 403 (the session was ended): signed out, the sign-in screen opens, and the listener still fails.
		call("/api/user/logout", "token=" + token);
		UserApi api = api();
		api.fetchPersonalInfo();
		awaitFailure();
		assertFalse(UserPrefs.isLoggedIn(app));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity_InputMobile.class.getName(), next.getComponent().getClassName());
		// After the 403 sign-out, this upload still ends as a failure on the listener.
		api.uploadFile(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)); // the profile picture's upload
		awaitFailure();

		// No network: nothing is sent, the loading toast shows and the listener fails at once.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		api.checkLogin();
		assertEquals(1, failures.size());
		assertNull(failures.get(0));
		assertNotNull(ShadowToast.getLatestToast());
	}

	/** An empty reply body parses to nothing: the handlers that read its status or message fail, or stay quiet, and don't crash. */
	@Test
	public void emptyReplyBodyIsNoCrash() throws Exception {
		InteractionTalkRequest talk = new InteractionTalkRequest(Robolectric.buildActivity(InteractionStudyDetailActivity.class).get());
		talk.setListener(listener);
		// Each handler is fed status 200 with an empty body; the five calls before the assert add
		// one failure each.
		new SendMessageHandler(talk).onSuccess(200, null, new byte[0]);
		new QuestionIdHandler(talk).onSuccess(200, null, new byte[0]);
		SubjectDetailActivity subject = Robolectric.buildActivity(SubjectDetailActivity.class).get();
		MyAskAuthorListRequest authors = new MyAskAuthorListRequest(subject);
		authors.setListener(listener);
		new MyAskAuthorListHandler(authors).onSuccess(200, null, new byte[0]);
		ReplyRequest replies = new ReplyRequest("subject", subject);
		replies.setListener(listener);
		new ReplyListHandler(replies).onSuccess(200, null, new byte[0]);
		new ReplyCreateHandler(replies).onSuccess(200, null, new byte[0]);
		assertEquals(5, failures.size());
		PostCallbackHolder posts = new PostCallbackHolder(activity);
		posts.setListener(listener);
		// The post list handler adds no success on an empty body.
		new PostListHandler(posts, 2).onSuccess(200, null, new byte[0]);
		assertTrue(successes.isEmpty());
	}

	@Test
	public void signedInElsewhereDropsTheLocalHistoryAndAsksToSignInAgain() throws Exception {
		String token = login("13800000001", "abc123");
		// The second login makes the first token stale, so requests with it answer 401.
		login("13800000001", "abc123"); // the same account signs in on another device
		signIn(token);
		// a request away from any screen (the application's context) shows no dialog; a later one on a screen still asks
		UserApi background = new UserApi(app);
		background.setListener(listener);
		background.fetchPersonalInfo();
		awaitFailure();
		// The history row is written between the two requests, so its state afterwards shows what
		// the screen request's handling did.
		ProblemDao.updateProblem(app, "img1", "/sdcard/q.jpg", "5", 2, 200, 1, true, "x+1=2", "q1");

		UserApi api = api();
		api.fetchPersonalInfo();
		awaitFailure();
		// Runs the dialog and the history change posted to the main thread before checking them.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, ProblemDao.getStatusCode(app, "img1"));
		assertEquals("0", UserPrefs.getUserId(app));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("你的账号已经在其他设备上登录，重新登录后才能继续使用",
				((TextView) dialog.findViewById(R.id.confirm_dialog_title)).getText().toString());

		((Button) dialog.findViewById(R.id.single_button)).performClick();
		assertFalse(UserPrefs.isLoggedIn(app));
		assertEquals(LoginActivity_InputMobile.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Binds the requests to the activity, so session failures can show dialogs and start screens.
	 */
	private UserApi api() {
		UserApi api = new UserApi(activity);
		api.setListener(listener);
		return api;
	}

	private void signIn(String token) {
		UserPrefs.setToken(app, token);
		UserPrefs.setLoggedIn(app, true);
		UserPrefs.setUserId(app, "1");
	}

	/** Signs the account in on the backend (as the password screen does) and returns the token. */
	private static String login(String mobile, String password) throws Exception {
		// Fetches the salt first, then sends the password encrypted with it and URL-encoded, the
		// same form the app sends.
		String salt = new JSONObject(call("/api/user/getSaltcodeByMobile", "type=2&mobile=" + mobile))
				.getJSONObject("result").getString("salt_code");
		String sent = java.net.URLEncoder.encode(LoginUtil.encryptPassword(password, salt), "UTF-8");
		return new JSONObject(call("/api/user/login_v2_0", "mobile=" + mobile + "&password=" + sent))
				.getJSONObject("result").getString("token");
	}

	/**
	 * Writing a body makes this a POST; the body is the form as UTF-8.
	 */
	private static String call(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The start-of-input delimiter reads the whole reply as one token; an empty reply
			// gives an empty string.
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}

	private Object awaitSuccess() throws InterruptedException {
		// Counts before waiting, so only a new success ends the wait; any failure also ends it and
		// fails the test with the failure list.
		int before = successes.size();
		await(() -> successes.size() > before || !failures.isEmpty());
		assertTrue("failed: " + failures, failures.isEmpty());
		return successes.get(successes.size() - 1);
	}

	private Object awaitFailure() throws InterruptedException {
		int before = failures.size();
		await(() -> failures.size() > before);
		// Removes the failure it returns, which keeps later size checks on failures counting only
		// new ones.
		return failures.remove(failures.size() - 1);
	}

	private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Up to 100 rounds of idling the main looper and sleeping 50 ms, about 5 s, which the
		// assertion message states.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("no reply in 5 s", done.getAsBoolean());
	}
}
