package com.calsazo.tutor;

import static com.calsazo.tutor.LearnCircleTest.open;
import static com.calsazo.tutor.LearnCircleTest.toasted;
import static com.calsazo.tutor.QuestionPhotoTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.UpdateUtils;
import com.calsazo.tutor.widget.FloatLabel;
import com.calsazo.tutor.widget.UpdateDialog;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * The personal centre, its details, the area and school pickers, the grade menu, class settings, settings, the app
 * update and the leftover screens through the real screens and the replacement backend, as 小明
 * (10001, password abc123).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Application app;
	private String token;

	@Before
	public void setUp() throws Exception {
		SignUpSteps.resetBackend();
		app = RuntimeEnvironment.getApplication();
		token = PeerAnswerTest.signIn(app, "13800000001", "abc123");
	}

	/** A wrong old password or a too short new one is refused; the right one changes it, and only the new one signs in. */
	@Test
	public void passwordChangesOnlyWithTheOldOne() throws Exception {
		Activity wrong = change("abc999", "new45678");
		await("the refusal", () -> toasted("密码错误，修改失败"));
		assertEquals(false, wrong.isFinishing());
		Activity tooShort = change("abc123", "ab1");
		await("the refusal", () -> toasted("密码错误，修改失败"));
		assertEquals(false, tooShort.isFinishing());
		Activity right = change("abc123", "new45678");
		await("the change", () -> right.isFinishing());
		SignUpSteps.signIn(app, "13800000001", "new45678");
	}

	/** A notification switch is kept by the backend and shows so when the screen opens again. */
	@Test
	public void notificationSwitchIsKept() throws Exception {
		Activity notify = open(MessageNotifyActivity.class, null);
		ToggleButton operation = notify.findViewById(R.id.notify_operation).findViewById(R.id.switchBtn);
		boolean was = operation.isChecked();
		operation.performClick();
		await("the setting", () -> profile().optString("operation_push_config").equals(was ? "0" : "1"));
		PeerAnswerTest.signIn(app, "13800000001", "abc123");
		ToggleButton again = open(MessageNotifyActivity.class, null).findViewById(R.id.notify_operation).findViewById(R.id.switchBtn);
		assertEquals(!was, again.isChecked());
	}

	/** Feedback is sent and thanked for. */
	@Test
	public void feedbackIsThanked() throws Exception {
		Activity feedback = open(FeedbackActivity.class, null);
		((EditText) feedback.findViewById(R.id.edit_feedback)).setText("拍题识别很快");
		feedback.findViewById(R.id.button_submit).performClick();
		await("the thanks", () -> toasted("谢谢反馈"));
	}

	/** Around the fix each level's tab lists its own schools, a page made later too. */
	@Test
	public void schoolTabsListTheirLevel() throws Exception {
		System.setProperty("tutor.location.lat", "30.26");
		System.setProperty("tutor.location.lon", "120.12");
		System.setProperty("tutor.location.citycode", "0571");
		try {
			Activity schools = open(SelectSchoolActivity.class, null);
			LearnCircleTest.see(schools, "西湖小学");
			TeacherAskTest.click(schools.getWindow().getDecorView(), "高中");
			LearnCircleTest.see(schools, "西湖高级中学");
		} finally {
			System.clearProperty("tutor.location.lat");
			System.clearProperty("tutor.location.lon");
			System.clearProperty("tutor.location.citycode");
		}
	}

	/** A grade of the menu becomes the profile's and comes back as the result. */
	@Test
	public void gradeMenuSetsTheGrade() throws Exception {
		Activity menu = open(GradeMenuActivity.class, null);
		menu.findViewById(R.id.grade_item_3).performClick();
		await("the grade", () -> menu.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
		assertEquals("初二", profile().optString("edu_grade"));
	}

	/** The cropped avatar, the gender and the name reach the profile and the personal centre; an empty name is refused. */
	@Test
	public void detailsReachTheProfile() throws Exception {
		Activity details = details();
		fragment(details).onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		await("the avatar", () -> profile().optString("profile_image_url").contains("/uploads/"));
		details.findViewById(R.id.user_info_sex_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.personal_detail_gender_women).performClick();
		await("the gender", () -> profile().optInt("gender") == 2);
		LearnCircleTest.see(details, "女");
		Activity name = open(UpdateNameAndSchoolActivity.class, new Intent().putExtra("login_name", "小明"));
		((EditText) name.findViewById(R.id.update_name_edit)).setText("");
		name.findViewById(R.id.update_name_save).performClick();
		assertTrue(toasted("请输入你的昵称!"));
		((EditText) name.findViewById(R.id.update_name_edit)).setText("小明明");
		name.findViewById(R.id.update_name_save).performClick();
		await("the name", () -> profile().optString("loginname").equals("小明明") && UserPrefs.getLoginName(app).equals("小明明"));
		LearnCircleTest.see(open(PersonalSettingActivity.class, null), "小明明");
	}

	/**
	 * A new city is kept and the old city's school dropped; without a fix the area is chosen by hand (the
	 * pager's first page loads) and its district's schools are listed; the one tapped is saved.
	 */
	@Test
	public void areaByHandListsItsSchools() throws Exception {
		fragment(details()).onActivityResult(100, 100, new Intent().putExtra("edu_province", "浙江省")
				.putExtra("province_id", "330000").putExtra("edu_city", "宁波市").putExtra("city_id", "330200"));
		await("the area", () -> profile().optString("edu_city").equals("宁波市") && profile().optString("edu_school").isEmpty());
		Activity schools = open(SelectSchoolActivity.class, null);
		schools.findViewById(R.id.rl_area).performClick();
		Activity areas = open(SelectAreaActivity.class, shadowOf(schools).getNextStartedActivity());
		for (String place : new String[] {"浙江省", "宁波市", "海曙区"}) {
			// as a user would, once the lists the last tap asked for have come
			LearnCircleTest.settle(10);
			LearnCircleTest.see(areas, place);
			TeacherAskTest.click(areas.getWindow().getDecorView(), place);
		}
		LearnCircleTest.see(schools, "海曙中心小学");
		TeacherAskTest.click(schools.getWindow().getDecorView(), "海曙中心小学");
		await("the school", () -> profile().optString("edu_school").equals("海曙中心小学"));
	}

	/** The class settings come back with the edits; leaving with edits asks first. */
	@Test
	public void classSettingsReturnTheEdits() throws Exception {
		Activity edit = open(ClassSettingActivity.class, new Intent().putExtra("edu_school", "西湖初级中学").putExtra("edu_class", "3班"));
		((FloatLabel) edit.findViewById(R.id.text)).getEditText().setText("4班");
		TeacherAskTest.click(edit.getWindow().getDecorView(), "保存");
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertEquals("4班", shadowOf(edit).getResultIntent().getStringExtra("edu_class"));
		assertEquals("西湖初级中学", shadowOf(edit).getResultIntent().getStringExtra("edu_school"));
		// A saved province and city stay as saved once the spinners have reported their selections.
		Activity saved = open(ClassSettingActivity.class, new Intent().putExtra("edu_province", "上海").putExtra("edu_city", "闸北区"));
		TeacherAskTest.click(saved.getWindow().getDecorView(), "保存");
		assertEquals("闸北区", shadowOf(saved).getResultIntent().getStringExtra("edu_city"));
		// Filling the fields from the profile is no edit: leaving asks nothing.
		Activity untouched = open(ClassSettingActivity.class, new Intent().putExtra("edu_school", "西湖初级中学").putExtra("edu_class", "3班"));
		((ViewGroup) ((ViewGroup) untouched.findViewById(R.id.top_bar)).getChildAt(0)).getChildAt(0).performClick();
		assertTrue(untouched.isFinishing());
		Activity leave = open(ClassSettingActivity.class, null);
		((FloatLabel) leave.findViewById(R.id.text)).getEditText().setText("5班");
		((ViewGroup) ((ViewGroup) leave.findViewById(R.id.top_bar)).getChildAt(0)).getChildAt(0).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(leave.isFinishing());
	}

	/** A newer release in the backend is downloaded, offered by the app's own dialog and handed to the system's installer. */
	@Test
	public void newerReleaseIsOfferedAndInstalled() throws Exception {
		Activity screen = open(SettingActivity.class, null);
		SignUpSteps.http("/__release?version_code=2&version=1.1&update_log=x", null);
		UpdateUtils.applyUpdatePolicy(screen, "update_must");
		UpdateResponse release = new UpdateResponse();
		release.version = "1.1";
		await("the download", () -> UmengUpdateAgent.downloadedFile(screen, release) != null);
		UpdateUtils.applyUpdatePolicy(screen, "update_must");
		await("the offer", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		TeacherAskTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新");
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	/** The crop screen hands its picture to the question's screen; the leftover screens open with what they hold. */
	@Test
	public void cropAndLeftoverScreensOpen() throws Exception {
		Activity crop = open(CropActivity.class, new Intent().putExtra("image-path", QuestionPhotoTest.BANK + "q1001.png").putExtra("init_orientation", 1));
		TeacherAskTest.click(crop.getWindow().getDecorView(), "确定");
		assertEquals(QuestionDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		open(ProfileActivity.class, null);
		open(LogoCameraActivity.class, null);
		LearnCircleTest.see(open(SurpportDetailActivity.class, null), "支持详情");
		open(StoreFragmentActivity.class, null);
		LearnCircleTest.see(open(NewEducationActivity.class, null), "题目上传失败");
	}

	// ---- helpers

	private Activity details() {
		return open(PersonalDetailActivity.class, new Intent().putExtra("userInfo", UserPrefs.getUserInfo(app)));
	}

	private static Fragment fragment(Activity details) {
		return ((FragmentActivity) details).getSupportFragmentManager().findFragmentById(R.id.content_fragment);
	}

	private Activity change(String oldPassword, String newPassword) {
		Activity screen = open(ChangePwdActivity.class, null);
		((EditText) screen.findViewById(R.id.change_pwd_old)).setText(oldPassword);
		((EditText) screen.findViewById(R.id.change_pwd_new)).setText(newPassword);
		screen.findViewById(R.id.change_pwd_confirm).performClick();
		return screen;
	}

	private org.json.JSONObject profile() {
		try {
			return SignUpSteps.profile(token);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

}
