package com.calsazo.tutor;

import static com.calsazo.tutor.QuestionPhotoTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calsazo.tutor.activity.LearnCircleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's start-up calls and its five entries, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		SignUpSteps.resetBackend();
		app = RuntimeEnvironment.getApplication();
	}

	/** Home binds the device to the signed-in user and keeps the teachers' grade list the backend serves. */
	@Test
	public void startUpBindsTheDeviceAndKeepsTheTeacherGrades() throws Exception {
		String token = SignUpSteps.signIn(app, "13800000001", "abc123");
		Robolectric.buildActivity(HomeActivity.class).setup();
		await("the device", () -> !profileDevice(token).isEmpty());
		await("the grades", () -> app.getSharedPreferences("teacherSubjectPref", 0).getInt("teacher_grade_count", 0) == 12);
		assertEquals("初一", app.getSharedPreferences("teacherSubjectPref", 0).getString("teacher_grade_name6", ""));
	}

	/** The five entries: camera and history open at once; the learning circle, 讲解宝典 and the personal centre ask for login first. */
	@Test
	public void eachEntryReachesItsScreenThroughLoginWhereNeeded() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		String[][] entries = {{"iv_camera", CWACCameraActivity.class.getName()}, {"iv_history", HistoryActivity.class.getName()},
				{"iv_learn_circle", LoginActivity_InputMobile.class.getName()}, {"iv_knowledge_point", LoginActivity_InputMobile.class.getName()},
				{"iv_personal_settings", LoginActivity_InputMobile.class.getName()}};
		for (String[] entry : entries) {
			clear();
			later();
			home.findViewById(app.getResources().getIdentifier(entry[0], "id", app.getPackageName())).performClick();
			assertEquals(entry[0], entry[1], next().getComponent().getClassName());
		}

		SignUpSteps.signIn(app, "13800000001", "abc123");
		clear();
		later();
		home.findViewById(R.id.iv_learn_circle).performClick();
		assertEquals(LearnCircleActivity.class.getName(), next().getComponent().getClassName());
		later();
		home.findViewById(R.id.iv_personal_settings).performClick();
		assertEquals(PersonalSettingActivity.class.getName(), next().getComponent().getClassName());
	}

	/** A second later: the entries ignore a tap that follows another within half a second. */
	private static void later() {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	private String profileDevice(String token) {
		try {
			return SignUpSteps.profile(token).optString("deviceid");
		} catch (Exception e) {
			return "";
		}
	}

	private void clear() {
		while (shadowOf(app).getNextStartedActivity() != null) {
			// drops what opened before
		}
	}

	private Intent next() throws Exception {
		Intent[] next = new Intent[1];
		await("a screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}
}
