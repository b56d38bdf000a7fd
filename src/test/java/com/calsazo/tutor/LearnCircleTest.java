package com.calsazo.tutor;

import static com.calsazo.tutor.QuestionPhotoTest.await;
import static com.calsazo.tutor.QuestionPhotoTest.findText;
import static com.calsazo.tutor.SignUpSteps.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.activity.LearnCircleActivity;
import com.calsazo.tutor.activity.PublishDynamicCommonActivity;
import com.calsazo.tutor.activity.SelectKnowledgePointActivity;
import com.calsazo.tutor.model.RankListItem;
import com.calsazo.tutor.prefs.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The learning circle and friends through the real screens and the replacement backend:
 * 小明 (10001) is friends with 老用户 and 小芳, 老用户 (10003) and 阿杰 asked to be his friends, 小芳
 * cheered him, and 小芳, 阿杰, 老用户 and two teachers are near the location setting's fix.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnCircleTest {
	private Application app;
	private String token;

	@Before
	public void setUp() throws Exception {
		SignUpSteps.resetBackend();
		app = RuntimeEnvironment.getApplication();
		token = PeerAnswerTest.signIn(app, "13800000001", "abc123");
		System.setProperty("tutor.location.lat", "30.26");
		System.setProperty("tutor.location.lon", "120.12");
	}

	@After
	public void tearDown() {
		System.clearProperty("tutor.location.lat");
		System.clearProperty("tutor.location.lon");
	}

	/** The hub recommends the grade's specials; without a grade, the grade picked becomes the user's. */
	@Test
	public void hubRecommendsSpecialsAndSetsAMissingGrade() throws Exception {
		see(open(LearnCircleActivity.class, null), "从移项到合并同类项，五道题带你走完解方程的每一步。");

		token = PeerAnswerTest.signIn(app, "13800000003", "pass888");
		Activity hub = open(LearnCircleActivity.class, null);
		see(hub, "选择你的年级");
		hub.findViewById(R.id.btn_grade_11).performClick();
		await("the new grade", () -> backend("/api/user/getUserGradeId", token).contains("\"edu_grade_id\":8"));
	}

	/** A subject of the grade, then a knowledge point, saved for the hub. */
	@Test
	public void knowledgePointIsPickedAndSaved() throws Exception {
		UserPrefs.setGradeId(app, 7);
		Activity picker = open(SelectKnowledgePointActivity.class, null);
		tap(picker, "数学");
		picker.findViewById(R.id.knowledge_layout).performClick();
		View list = picker.findViewById(R.id.listView);
		await("the knowledge points", () -> findText(list, "一元一次方程") != null);
		TeacherAskTest.click(list, "一元一次方程");
		picker.findViewById(R.id.actionbar_right_btn).performClick();
		assertEquals("一元一次方程", UserPrefs.getChapterName(app));
		assertEquals(101, UserPrefs.getChapterId(app));
	}

	/** Accepting a request makes a friend; the contacts tab lists the phone's contacts with an SMS invite. */
	@Test
	public void requestIsAcceptedAndContactsAreInvited() throws Exception {
		System.setProperty("tutor.contacts", "张老师:13900000011");
		PhoneContacts.install();
		new com.calsazo.tutor.friendsync.FriendSyncTask().execute(app);
		await("the contacts", () -> com.calsazo.tutor.data.FriendDao.getFriendCount(app) == 1);
		Activity friends = open(FindFriendActivity.class, null);
		tap(friends, "谁想加你");
		View row = see(friends, "阿杰");
		while (row.findViewById(R.id.user_item_action_button) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.user_item_action_button).performClick();
		await("the new friend", () -> backend("/api/friend/list", token).contains("10005"));

		tap(friends, "通讯录");
		see(friends, "张老师");
		tap(friends, "邀请");
		Intent sms = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13900000011", sms.getDataString());
		System.clearProperty("tutor.contacts");
	}

	/** The friend list. */
	@Test
	public void friendListShowsFriends() throws Exception {
		Activity list = open(MyFriendListActivity.class, null);
		see(list, "小芳");
			}

	/** A friend's page: a cheer counts once a day, the learning tab, unfriending. */
	@Test
	public void friendPageCheersOnceAndUnfriends() throws Exception {
		Intent intent = new Intent().putExtra("friend_id", "10004").putExtra("tab_type", 0);
		Activity page = open(FriendDetailNewActivity.class, intent);
		see(page, "好友 2 · 支持 13");
		page.findViewById(R.id.support_btn).performClick();
		see(page, "好友 2 · 支持 14");
		Activity again = open(FriendDetailNewActivity.class, intent);
		see(again, "好友 2 · 支持 14");
		again.findViewById(R.id.support_btn).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(backend("/api/friend/detail?friend_id=10004", token).contains("\"supports_count\":\"14\""));

		tap(page, "学习");
		see(page, "关注的名师");
		page.findViewById(R.id.head_right_icon2).performClick();
		idle();
		TeacherAskTest.click(shadowOf(app).getLatestPopupWindow().getContentView(), "解除好友");
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
		await("the unfriending", () -> !backend("/api/friend/list", token).contains("10004"));
	}

	/** The teachers a friend follows. */
	@Test
	public void friendsFollowedTeachers() throws Exception {
		see(open(FriendFollowedTeacherActivity.class, new Intent().putExtra("studentId", "10004")), "王老师");
	}

	/** A brag of up to 60 characters is published into my feed; a longer one is refused. */
	@Test
	public void bragIsPublishedToMyFeedAndLongOnesRefused() throws Exception {
		Intent intent = new Intent().putExtra("item_type", 54).putExtra("item_id", "10004");
		Activity brag = open(PublishDynamicCommonActivity.class, intent);
		EditText input = brag.findViewById(R.id.activity_publish_dynamic_content_input);
		input.setText(new String(new char[61]).replace('\0', '学'));
		brag.findViewById(R.id.activity_publish_dynamic_publis).performClick();
		await("the refusal", () -> toasted("最多60个字"));
		input.setText("我又交了一个新朋友");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		brag.findViewById(R.id.activity_publish_dynamic_publis).performClick();
		await("the brag", () -> brag.isFinishing());

		see(open(MyDynamicActivity.class, new Intent().putExtra("isme", true)), "我又交了一个新朋友");
		RankListItem me = new RankListItem();
		me.user_id = "10001";
		Activity friendView = Robolectric.buildActivity(Activity.class).setup().get();
		MyDynamicActivity.start(friendView, false, me);
		see(open(MyDynamicActivity.class, shadowOf(app).getNextStartedActivity()), "我又交了一个新朋友");
	}

	/** Without a fix the code's warning; the title's button locates, then teachers and students near the fix. */
	@Test
	public void nearbyPeopleAroundTheFixAndNoneWithout() throws Exception {
		open(NearbyPeopleActivity.class, null);
		await("the warning", () -> toasted("未能获取到位置，请打开定位开关"));

		Activity nearby = open(NearbyPeopleActivity.class, null);
		// A second later: the button ignores a tap that follows another app tap within half a second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		nearby.findViewById(R.id.actionbar_right_btn).performClick();
		await("the fix", () -> EDUApplication.getInstance().getLocation() != null);
		nearby = open(NearbyPeopleActivity.class, null);
		see(nearby, "王老师");
		tap(nearby, "同学");
		see(nearby, "附近有3位同学");
		see(nearby, "小芳");
		nearby.findViewById(R.id.custom_rightbtn_inner).performClick();
		assertEquals(QRCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** The friends' ranking and the popularity list; the profile dialog adds a friend. */
	@Test
	public void rankingsAndProfileDialogAddsFriend() throws Exception {
		Activity ranks = open(RankListActivity.class, null);
		see(ranks, "小芳");
		tap(ranks, "人气总榜");
		see(ranks, "阿杰");
		tap(ranks, "阿杰");
		idle();
		await("the profile", () -> ShadowDialog.getLatestDialog().findViewById(R.id.request_layout) != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.request_layout).isShown());
		ShadowDialog.getLatestDialog().findViewById(R.id.request_layout).performClick();
		await("the new friend", () -> backend("/api/friend/list", token).contains("10005"));
	}

	/** The invite screen lists the phone's contacts; the 朋友圈 share (the sms view) is a stand-in that ends cancelled. */
	@Test
	public void inviteScreenListsContactsAndShares() throws Exception {
		System.setProperty("tutor.contacts", "张老师:13900000011,李四:13700000000");
		PhoneContacts.install();
		Activity invite = open(InviteFriendsActivity.class, null);
		see(invite, "张老师");
		see(invite, "李四");
		tap(invite, "朋友圈");
		System.clearProperty("tutor.contacts");
	}

	/** A friend's code is taken once; an unknown code gets the backend's error. */
	@Test
	public void inviteCodeTakenOnceAndUnknownRefused() throws Exception {
		Activity input = open(InviteInputActivity.class, null);
		((EditText) input.findViewById(R.id.code)).setText("T99999");
		input.findViewById(R.id.submit).performClick();
		await("the refusal", () -> toasted("邀请码不存在"));
		((EditText) input.findViewById(R.id.code)).setText("T10003");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		input.findViewById(R.id.submit).performClick();
		await("the code taken", () -> input.isFinishing());
		assertEquals("T10003", SignUpSteps.profile(token).optString("invited_code"));
	}

	// ---- helpers

	/** Starts a screen as the system would and lets it settle. */
	static <T extends Activity> Activity open(Class<T> screen, Intent intent) {
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** Waits until the text shows on the screen, laid out tall enough for every list row. */
	static View see(Activity screen, String text) throws Exception {
		View root = screen.getWindow().getDecorView();
		View[] found = new View[1];
		await(text, () -> lay(root) && (found[0] = findText(root, text)) != null);
		return found[0];
	}

	/** Whether the latest toast says the text (some toasts carry it in their own view). */
	static boolean toasted(String text) {
		android.widget.Toast toast = ShadowToast.getLatestToast();
		return toast != null && (text.equals(ShadowToast.getTextOfLatestToast()) || holds(toast.getView(), text));
	}

	private static boolean holds(View view, String text) {
		if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
			return true;
		}
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			if (holds(((android.view.ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	static boolean lay(View root) {
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 4000);
		return true;
	}

	private static void tap(Activity screen, String text) throws Exception {
		see(screen, text);
		TeacherAskTest.click(screen.getWindow().getDecorView(), text);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** idle() that many times, with a little real time after each, for the network's threads. */
	static void settle(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++, Thread.sleep(50)) {
			idle();
		}
	}
}
