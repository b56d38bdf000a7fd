package com.calsazo.tutor;

import static com.calsazo.tutor.SignUpSteps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsazo.tutor.util.LoginUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Completing the profile after sign-up (PersonSetMsgActivity with the area and school pickers). */
@RunWith(RobolectricTestRunner.class)
public class PersonSetMsgActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private String token;

	@Before
	public void signIn() throws Exception {
		SignUpSteps.resetBackend();
		// The user whose profile is still empty; the school picker finds schools by the device's location.
		token = SignUpSteps.signIn(app, "13800000003", "pass888");
		System.setProperty("tutor.location.lat", "30.26");
		System.setProperty("tutor.location.lon", "120.12");
		System.setProperty("tutor.location.province", "浙江省");
		System.setProperty("tutor.location.city", "杭州市");
		System.setProperty("tutor.location.district", "西湖区");
		System.setProperty("tutor.location.citycode", "0571");
	}

	@After
	public void noLocation() {
		for (String k : new String[] {"lat", "lon", "province", "city", "district", "citycode"}) {
			System.clearProperty("tutor.location." + k);
		}
	}

	@Test
	public void nicknameGradeAreaAndSchoolReachTheProfile() throws Exception {
		PersonSetMsgActivity person = Robolectric.buildActivity(PersonSetMsgActivity.class).setup().get();

		// Grade: the dialog lists the cached grades (fetched on opening when none are cached).
		await("the grade list", () -> !LoginUtil.getGradeList(app).isEmpty());
		person.findViewById(R.id.rl_grade).performClick();
		AlertDialog gradeDialog = ShadowAlertDialog.getLatestAlertDialog();
		GridView grades = (GridView) gradeDialog.findViewById(R.id.grade_gridview);
		shadowOf(grades).performItemClick(positionOf(grades.getAdapter(), "初二"));
		gradeDialog.findViewById(R.id.textConfirm).performClick();
		await("the grade saved", () -> "初二".equals(profile().optString("edu_grade")));
		assertEquals("初二", ((TextView) person.findViewById(R.id.tv_grade)).getText().toString());

		// Area: a province, then a city, comes back as result 100 and is saved.
		person.findViewById(R.id.rl_area).performClick();
		ShadowActivity.IntentForResult areaIntent = shadowOf(person).getNextStartedActivityForResult();
		AreaChoiceActivity area = Robolectric.buildActivity(AreaChoiceActivity.class, areaIntent.intent).setup().get();
		ListView provinces = (ListView) area.findViewById(R.id.provinces_list);
		ListView cities = (ListView) area.findViewById(R.id.city_list);
		// It opens on the first province and its cities; then the user picks another.
		await("the provinces and the first one's cities", () -> provinces.getAdapter().getCount() > 1 && cities.getAdapter().getCount() > 0);
		shadowOf(provinces).performItemClick(positionOf(provinces.getAdapter(), "北京市"));
		await("the cities of Beijing", () -> positionOf(cities.getAdapter(), "北京市") >= 0);
		shadowOf(cities).performItemClick(positionOf(cities.getAdapter(), "北京市"));
		assertEquals(100, shadowOf(area).getResultCode());
		shadowOf(person).receiveResult(areaIntent.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
		await("the area saved", () -> profile().optInt("city_id") == 110100);
		assertEquals(110000, profile().getInt("province_id"));
		assertEquals("北京市-北京市", ((TextView) person.findViewById(R.id.tv_area)).getText().toString());

		// School: the located city's primary schools; picking one saves it and comes back as result 20.
		person.findViewById(R.id.rl_school).performClick();
		ShadowActivity.IntentForResult schoolIntent = shadowOf(person).getNextStartedActivityForResult();
		ActivityController<SelectSchoolActivity> schoolScreen = Robolectric.buildActivity(SelectSchoolActivity.class, schoolIntent.intent).setup();
		SelectSchoolActivity school = schoolScreen.get();
		ListView schools = (ListView) school.findViewById(R.id.listView);
		await("the schools", () -> positionOf(schools.getAdapter(), "西湖小学") >= 0);
		shadowOf(schools).performItemClick(positionOf(schools.getAdapter(), "西湖小学"));
		await("the school chosen", school::isFinishing);
		shadowOf(person).receiveResult(schoolIntent.intent, shadowOf(school).getResultCode(), shadowOf(school).getResultIntent());
		schoolScreen.pause().stop().destroy(); // as the system would: its EventBus subscribers go with it
		assertEquals("西湖小学", ((TextView) person.findViewById(R.id.tv_school)).getText().toString());

		// Nickname, then submit closes the screen.
		((EditText) person.findViewById(R.id.et_user_name)).setText("小红");
		person.findViewById(R.id.btn_submit).performClick();
		await("the screen to close", person::isFinishing);

		JSONObject p = profile();
		assertEquals("小红", p.getString("loginname"));
		assertEquals("初二", p.getString("edu_grade"));
		assertEquals("西湖小学", p.getString("edu_school"));
		assertEquals("西湖区", p.getString("edu_area"));
		assertEquals(330100, p.getInt("city_id"));
		assertEquals(true, p.getBoolean("is_info_complete"));
	}

	private JSONObject profile() {
		try {
			return SignUpSteps.profile(token);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The position of the row whose item carries this name (grade items, area JSON or school items). */
	private static int positionOf(Adapter adapter, String name) {
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (String.valueOf(nameOf(adapter.getItem(i))).equals(name)) {
				return i;
			}
		}
		return -1;
	}

	private static Object nameOf(Object item) {
		if (item instanceof JSONObject) {
			return ((JSONObject) item).optString("name");
		}
		try {
			return item.getClass().getField("name").get(item);
		} catch (ReflectiveOperationException e) {
			return item;
		}
	}
}
