package com.calsazo.tutor;

import static com.calsazo.tutor.LearnCircleTest.open;
import static com.calsazo.tutor.LearnCircleTest.toasted;
import static com.calsazo.tutor.QuestionPhotoTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Settings and the school picker (part of J83, J85, J86 and J88) through the real screens and the replacement backend, as 小明 (10001, password abc123). */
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

	/** J83: a wrong old password is refused; the right one changes it, and only the new one signs in. */
	@Test
	public void passwordChangesOnlyWithTheOldOne() throws Exception {
		Activity wrong = change("abc999", "new45678");
		await("the refusal", () -> toasted("密码错误，修改失败"));
		assertEquals(false, wrong.isFinishing());
		Activity right = change("abc123", "new45678");
		await("the change", () -> right.isFinishing());
		SignUpSteps.signIn(app, "13800000001", "new45678");
	}

	/** J88: a notification switch is kept by the backend and shows so when the screen opens again. */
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

	/** J88: feedback is sent and thanked for. */
	@Test
	public void feedbackIsThanked() throws Exception {
		Activity feedback = open(FeedbackActivity.class, null);
		((EditText) feedback.findViewById(R.id.edit_feedback)).setText("拍题识别很快");
		feedback.findViewById(R.id.button_submit).performClick();
		await("the thanks", () -> toasted("谢谢反馈"));
	}

	/** J85: around the fix each level's tab lists its own schools, a page made later too. */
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

	/** J86: a grade of the menu becomes the profile's and comes back as the result. */
	@Test
	public void gradeMenuSetsTheGrade() throws Exception {
		Activity menu = open(GradeMenuActivity.class, null);
		menu.findViewById(R.id.grade_item_3).performClick();
		await("the grade", () -> menu.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
		assertEquals("初二", profile().optString("edu_grade"));
	}

	// ---- helpers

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
