package com.calsazo.tutor;

import static com.calsazo.tutor.QuestionPhotoTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.xmpp.PushService;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Messages, banners, the XMPP push and the receivers, the application's start through the real
 * classes, the replacement backend and its push server (prosody), as 小明 (10001, password abc123).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the push service's own test first, in a fresh JVM
public class PushTest {
	private Application app;
	private String token;
	private Service push;
	private final java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<>();

	@Before
	public void setUp() throws Exception {
		SignUpSteps.resetBackend();
		app = RuntimeEnvironment.getApplication();
		token = PeerAnswerTest.signIn(app, "13800000001", "abc123");
	}

	@After
	public void tearDown() throws Exception {
		// replies and pictures still on their way reach this test's screens, not the next test's
		for (int i = 0; i < 5; i++, Thread.sleep(100)) {
			LearnCircleTest.idle();
		}
		// the screens close, so nothing of theirs is drawn in the next test
		for (org.robolectric.android.controller.ActivityController<?> screen : screens) {
			screen.pause().stop().destroy();
		}
		if (push != null) {
			// the service leaves the push server before the next test's application comes
			push.onStartCommand(new Intent(app, PushService.class).setAction("com.calsazo.tutor.xmpp.STOP_SERVICE"), 0, 2);
			Thread.sleep(500);
			push.onDestroy();
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (t.getName().startsWith("PushService[")) {
					t.join(5000);
				}
			}
		}
	}

	/**
	 * Signed in, PushService connects to the push server and a push becomes the notification the code builds,
	 * which opens its screen through HomeActivity (a teacher's answer too); a push of a type the code doesn't know shows nothing, and a push
	 * sent while the server was down and back arrives once the service has come back.
	 */
	@Test
	public void aPushOpensItsScreen() throws Exception {
		open(HomeActivity.class, null);
		LoginUtil.afterLogin(app);
		settle();
		pushToDevice("{\"type\":9999}");
		pushToDevice("{\"type\":1050,\"td\":\"ct1\",\"ct\":\"热门话题来了\",\"content\":\"大家都在聊\"}");
		Notification hot = awaitNotification();
		Intent home = shadowOf(hot.contentIntent).getSavedIntent();
		assertEquals("hottopic", home.getStringExtra("type"));
		open(HomeActivity.class, home);
		assertEquals(CircleDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// a teacher's answer whose push names no audio type is still told
		cancelNotifications();
		pushToDevice("{\"type\":30,\"image_id\":\"img1\",\"qid\":\"q1\",\"teacher\":\"李老师\"}");
		assertEquals("showNewAudio", shadowOf(awaitNotification().contentIntent).getSavedIntent().getStringExtra("type"));

		cancelNotifications();
		SignUpSteps.http("/__pushdown?seconds=1", null);
		settle();
		pushToDevice("{\"type\":1060,\"content\":\"新版本来了\"}");
		assertEquals("pushUpdate", shadowOf(awaitNotification().contentIntent).getSavedIntent().getStringExtra("type"));
	}

	/** A push that opens a screen needing sign-in, opened when signed out, leads to sign-in. */
	@Test
	public void replyPushWhenSignedOutLeadsToSignIn() throws Exception {
		Intent reply = new Intent(app, HomeActivity.class).putExtra("type", "pushEnterReply").putExtra("topicId", "ct10");
		UserPrefs.setLoggedIn(app, false);
		open(HomeActivity.class, reply);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Login"));
	}

	/**
	 * Another user's reply to 小明's post becomes a circle message, which the message centre lists once beside
	 * the seeded one; listing them leaves nothing unread.
	 */
	@Test
	public void replyReachesTheMessageCentre() throws Exception {
		String other = SignUpSteps.signIn(app, "13800000003", "pass888");
		JSONObject replied = SignUpSteps.http("/api/enterreply/create", "token=" + other + "&topic_id=ct10&content=" + URLEncoder.encode("坚持就是胜利", "UTF-8"));
		assertEquals(replied.toString(), 0, replied.getInt("status"));
		token = PeerAnswerTest.signIn(app, "13800000001", "abc123");
		assertEquals(2, unread());
		MessageListActivity list = (MessageListActivity) open(MessageListActivity.class, new Intent().putExtra("section", 3));
		LearnCircleTest.see(list, "回复了你的帖子：坚持就是胜利");
		for (int i = 0; i < 5; i++) {
			LearnCircleTest.idle();
		}
		ListView rows = list.findViewById(R.id.base_refresh_listview).findViewById(android.R.id.list);
		assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		assertEquals(0, unread());
	}

	/** The push's banners list, and a banner opens its page, which the backend serves. */
	@Test
	public void bannerOpensItsPage() throws Exception {
		OpsActivity ops = (OpsActivity) open(OpsActivity.class, null);
		TeacherAskTest.click(LearnCircleTest.see(ops, "期末复习专场").getRootView(), "期末复习专场");
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(OpsDetailActivity.class.getName(), page.getComponent().getClassName());
		String url = page.getStringExtra("imageUrl");
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("期末复习专场"));
		}
	}

	/**
	 * A connectivity change binds the device to the signed-in user (a push to the user then reaches it) and
	 * tells PushService; a new explanation's broadcast shows Home's red dot.
	 */
	@Test
	public void receiversBindTheDeviceAndShowTheRedDot() throws Exception {
		HomeActivity home = (HomeActivity) open(HomeActivity.class, null);
		home.findViewById(R.id.red_dot).setVisibility(View.INVISIBLE);
		AppStart.network(true, true);
		LearnCircleTest.idle();
		Intent told = shadowOf(app).getNextStartedService();
		assertEquals("com.calsazo.tutor.xmpp.NETWORK_STATUS_CHANGED", told.getAction());
		await("the binding", () -> pushToUser().contains(UserPrefs.getDeviceId(app)));
		app.sendBroadcast(new Intent("com.bc.audio.broad"));
		LearnCircleTest.idle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.red_dot).getVisibility());
	}

	/** The application's start keeps a device id of the form the backend binds and the question-image folder; Home's start the dictionaries. */
	@Test
	public void startKeepsItsSettings() throws Exception {
		String device = UserPrefs.getDeviceId(app);
		assertTrue(device, device.matches("[0-9a-f]{16,}"));
		assertTrue(new File(app.getExternalFilesDir(null), "ques_imgs").isDirectory());
		open(HomeActivity.class, null);
		await("the grades", () -> !LoginUtil.getGradeList(app).isEmpty());
	}

	// ---- helpers

	/**
	 * Lets 40 s of the app's time pass (a little real time each second, for the network's threads), running the
	 * services the app starts: the push service's first sign-in (which makes its account) and its retries take
	 * seconds.
	 */
	private void settle() throws Exception {
		for (int i = 0; i < 40; i++, Thread.sleep(100)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			runServices();
		}
	}

	/** Starts a screen as the system would and lets it settle; it closes when the test ends. */
	private android.app.Activity open(Class<? extends android.app.Activity> screen, Intent intent) {
		org.robolectric.android.controller.ActivityController<? extends android.app.Activity> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		LearnCircleTest.idle();
		return controller.get();
	}

	/** Runs each service the app started, as the system would. */
	private void runServices() {
		for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
			if (PushService.class.getName().equals(started.getComponent().getClassName())) {
				if (push == null) {
					push = Robolectric.buildService(PushService.class, started).create().get();
				}
				push.onStartCommand(started, 0, 1);
			}
		}
	}

	private void pushToDevice(String body) throws Exception {
		JSONObject sent = SignUpSteps.http("/__push?device=" + UserPrefs.getDeviceId(app) + "&body=" + URLEncoder.encode(body, "UTF-8"), null);
		assertEquals(sent.toString(), 0, sent.getInt("status"));
	}

	private String pushToUser() {
		try {
			return SignUpSteps.http("/__push?user=10001&body=" + URLEncoder.encode("{\"type\":1020}", "UTF-8"), null).toString();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private Notification awaitNotification() throws Exception {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		await("a notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		return shadowOf(manager).getAllNotifications().get(0);
	}

	private void cancelNotifications() {
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	private int unread() throws Exception {
		return SignUpSteps.http("/api/message/unreadCount?type=3&token=" + token, null).getJSONObject("result").getInt("count");
	}
}
