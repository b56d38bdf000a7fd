package com.calsazo.tutor;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;

import com.amap.api.location.AMapLocation;
import com.e.a.b.d_2;
import com.e.a.b.e_2;
import com.e.a.b.f_2;
import com.e.a.b.g_2;
import com.e.a.c.i;
import com.calsazo.tutor.location.AmapLocationHelper;
import com.calsazo.tutor.location.LocationCallback;
import com.calsazo.tutor.model.GradeItem;
import com.calsazo.tutor.model.GradeWhole;
import com.calsazo.tutor.model.SubjectItem;
import com.calsazo.tutor.model.SubjectWhole;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.MessageSender;
import com.calsazo.tutor.util.DeviceUtil;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.TimeFormatter;
import com.calsazo.tutor.widget.CircleBitmapDisplayer;
import com.calsazo.util.FileUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder for display option sets, the subject and grade name maps and the last known
 * location. It receives fetch results through ApiListener and location fixes through
 * LocationCallback.
 */
public class EDUApplication extends MultiDexApplication implements ApiListener, LocationCallback {

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	public static Map<String, String> subjectNames;
	public static Map<String, String> gradeNames;
	public SubjectWhole subjectWhole;
	public GradeWhole gradeWhole;
	public static d_2 rgbImageOptions;
	public static d_2 thumbOptions;
	public static d_2 bannerOptions;
	public static d_2 listOptions;
	public static d_2 iconOptions;
	public static d_2 cachedIconOptions;
	public static d_2 defaultOptions;
	public static d_2 coverOptions;
	public static d_2 avatarOptions;
	public static d_2 teacherOptions;
	public static d_2 courseOptions;
	public static d_2 photoOptions;
	public static d_2 headerOptions;
	public static d_2 placeholderOptions;
	private MessageSender dataTask;
	public final String logTag = "Eduapp";
	public static EDUApplication instance = null;
	private AmapLocationHelper locationHelper;
	private AMapLocation location;

	@Override
	public void onCreate() {
		super.onCreate();

		locationHelper = new AmapLocationHelper(this, this);
		// getInstance returns null until this line has run.
		EDUApplication.instance = this;
		TCAgent.LOG_ON = false;

		TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", UserPrefs.getChannel(this));
		AnalyticsConfig.setChannel(UserPrefs.getChannel(this));
		FileUtil.createDir("ques_imgs");
		MobclickAgent.updateOnlineConfig(this);

		File cacheDir = i.a(this);

		// The two size arguments are 2 * 1024 * 1024 = 2,097,152 and 50 * 1024 * 1024 =
		// 52,428,800.
		g_2 config = new com.e.a.b.i(this).e().a(new com.e.a.a.b.a.b(2 * 1024 * 1024)).c()
				.a(new com.e.a.a.a.a.b(cacheDir)).b(50 * 1024 * 1024).e().f();
		f_2.a().a(config);
		defaultOptions = new e_2().a().b().c();
		listOptions = new e_2().a(2130838016).b(2130838016).c(2130838016).a(new CircleBitmapDisplayer()).a().b().c();
		rgbImageOptions = new e_2().a().b().a(2130837808).b(2130837808).c(2130837808).a(Bitmap.Config.RGB_565).c();
		iconOptions = new e_2().a(2130837806).b(2130837806).c(2130837806).a().b().a(new com.e.a.b.c.b()).c();
		cachedIconOptions = new e_2().a(2130837806).a().b().a(new com.e.a.b.c.b()).c();
		thumbOptions = new e_2().a(2130837807).b(2130837807).c(2130837807).a().b().c();
		bannerOptions = new e_2().a(2130837656).b(2130837656).c(2130837656).a().b().c();
		coverOptions = new e_2().a(2130837809).b(2130837809).c(2130837809).a().b().c();
		avatarOptions = new e_2().a(2130838667).b(2130838667).c(2130838667).a(new CircleBitmapDisplayer()).a().b().c();
		teacherOptions = new e_2().a(2130838669).b(2130838669).c(2130838669).a(new CircleBitmapDisplayer()).a().b().c();
		courseOptions = new e_2().a(2130838010).b(2130838010).c(2130838010).a(new CircleBitmapDisplayer()).a().b().c();
		photoOptions = new e_2().a(2130838102).b(2130838102).c(2130838102).a(new CircleBitmapDisplayer()).a().b().c();
		headerOptions = new e_2().a(2130838062).b(2130838062).c(2130838062).a(new CircleBitmapDisplayer()).a().b().c();
		placeholderOptions = new e_2().a(2130838063).b(2130838063).c(2130838063).a(new CircleBitmapDisplayer()).a().b().c();
		saveDeviceId();
		TimeFormatter.init();

		// Drafts are cleared on every process start, so a draft never outlives the process.
		UserPrefs.setDraftTitle(this, "");
		UserPrefs.setDraftContent(this, "");
		UserPrefs.setDraftImage(this, "");

	}

	@Override
	public void onTerminate() {
		Logger.info(logTag, "onTerminate");
		super.onTerminate();

	}

	/**
	 * Each call replaces dataTask; results arrive in onSuccess or onFailure on this object.
	 */
	public final void fetchData(int network) {
		dataTask = new MessageSender(this);
		dataTask.setListener(this);
		dataTask.request(network);
	}

	public final void fetchData() {
		dataTask = new MessageSender(this);
		dataTask.setListener(this);
		dataTask.request();
	}

	public static EDUApplication getInstance() {
		return instance;
	}

	/**
	 * A new id is created only when the stored one is not valid, so a valid stored id stays the
	 * same across launches.
	 */
	public final void saveDeviceId() {
		if (!DeviceUtil.isValid(UserPrefs.getDeviceId(getApplicationContext()))) {
			String id = DeviceUtil.createDeviceId(getApplicationContext());
			Logger.debug(logTag, "dev id:--" + id);
			UserPrefs.setDeviceId(getApplicationContext(), id);
		}
	}

	@Override
	public final void onSuccess(Object result) {
		// Entries are stored as indexed keys plus a count. Readers must stop at the count, because
		// keys past it from an earlier, longer list are not removed.
		prefs = getSharedPreferences("grade_subject", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		if (result instanceof SubjectWhole) {
			subjectWhole = (SubjectWhole) result;
			// With a null list, the map and prefs keep their old values.
			if (subjectWhole.result != null) {
				subjectNames = new HashMap<String, String>();
				int N = subjectWhole.result.size();
				for (int i = 0; i < N; i++) {
					SubjectItem item = subjectWhole.result.get(i);
					subjectNames.put(item.subjectId, item.name);
					prefsEditor.putString("subject_id" + i, item.subjectId);
					prefsEditor.putString("subject_name" + i, item.name);
				}
				prefsEditor.putInt("subject_name_count", N);
				prefsEditor.commit();
			}
			Logger.info(logTag, "subject complete!!!!!!");
		} else if (result instanceof GradeWhole) {
			Logger.info(logTag, "grade complete!!!!!");
			gradeWhole = (GradeWhole) result;
			if (gradeWhole.result != null) {
				// gradeNames is emptied for every grade result; only type 1 refills it. Type 0
				// goes to its own prefs file, and any other type writes nothing.
				gradeNames = new HashMap<String, String>();
				int N = gradeWhole.result.size();
				if (gradeWhole.type == 0) {
					prefs = getSharedPreferences("user_grade_pref", MODE_PRIVATE);
					prefsEditor = prefs.edit();
					for (int i = 0; i < N; i++) {
						GradeItem item = gradeWhole.result.get(i);
						prefsEditor.putString("user_gradeItem_id" + i, item._id);
						prefsEditor.putString("user_gradeItem_name" + i, item.name);
					}
					prefsEditor.putInt("user_grade_count", N);
				} else if (gradeWhole.type == 1) {
					for (int i = 0; i < N; i++) {
						GradeItem item = gradeWhole.result.get(i);
						gradeNames.put(item._id, item.name);
						prefsEditor.putString("gradeItem_id" + i, item._id);
						prefsEditor.putString("gradeItem_name" + i, item.name);
					}
					prefsEditor.putInt("grade_count", N);
				}
				prefsEditor.commit();
			}
		}
	}

	/**
	 * Failures are ignored; earlier maps and prefs stay as they were.
	 */
	@Override
	public final void onFailure(Object result) {

	}

	public final void setLocation(AMapLocation location) {
		this.location = location;
	}

	public final AMapLocation getLocation(){
		return location;
	}

	@Override
	public final void onLocation(AMapLocation location) {
		this.location = location;
		Logger.info("EDUApplication", "获取位置成功 纬度 : " + location.getLatitude() + " 经度 : " + location.getLongitude());
		// The first fix stops and drops the helper; later fixes only overwrite location.
		if (this.location != null && null != locationHelper) {
			locationHelper.stop();
			locationHelper = null;
		}
	}
}
