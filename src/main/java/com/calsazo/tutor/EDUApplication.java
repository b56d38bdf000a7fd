/*
 * Process-wide application object, reachable through the static instance set in onCreate. Startup
 * does several things: it creates a location helper that reports to onLocation, initialises two
 * analytics SDKs with the stored channel, and configures Universal Image Loader. It then builds
 * the shared static display-option presets, makes sure a device id is stored, and clears any saved
 * post draft. The object is also the listener for MessageSender requests started by fetchData.
 * onSuccess turns subject and grade lists into static id-to-name maps and into numbered
 * SharedPreferences entries that other screens can read back by count.
 */
package com.calsazo.tutor;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;

import com.amap.api.location.AMapLocation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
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
import com.calsazo.tutor.util.TimeUtils;
import com.calsazo.tutor.widget.CircleBitmapDisplayer;
import com.calsazo.util.FileUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EDUApplication extends MultiDexApplication implements ApiListener, LocationCallback {

	/**
	 * Reopened in every onSuccess call, and switched to a different preferences file for type-0
	 * grade lists.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Null until the first successful subject response; each later response replaces the whole map
	 * rather than merging into it.
	 */
	public static Map<String, String> subjectNames;
	public static Map<String, String> gradeNames;
	public SubjectWhole subjectWhole;
	public GradeWhole gradeWhole;
	public static DisplayImageOptions rgbImageOptions;
	public static DisplayImageOptions thumbOptions;
	public static DisplayImageOptions bannerOptions;
	public static DisplayImageOptions listOptions;
	public static DisplayImageOptions iconOptions;
	public static DisplayImageOptions cachedIconOptions;
	public static DisplayImageOptions defaultOptions;
	public static DisplayImageOptions coverOptions;
	public static DisplayImageOptions avatarOptions;
	public static DisplayImageOptions teacherOptions;
	public static DisplayImageOptions courseOptions;
	public static DisplayImageOptions photoOptions;
	public static DisplayImageOptions headerOptions;
	public static DisplayImageOptions placeholderOptions;
	private MessageSender dataTask;
	public final String logTag = "Eduapp";
	/**
	 * Stays null until onCreate runs, so callers of getInstance must not run earlier.
	 */
	public static EDUApplication instance = null;
	private AmapLocationHelper locationHelper;
	private AMapLocation location;

	@Override
	public void onCreate() {
		super.onCreate();

		// Passing this twice makes the application both the context and the LocationCallback;
		// onLocation releases the helper once a fix arrives.
		locationHelper = new AmapLocationHelper(this, this);
		EDUApplication.instance = this;
		TCAgent.LOG_ON = false;

		TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", UserPrefs.getChannel(this));
		AnalyticsConfig.setChannel(UserPrefs.getChannel(this));
		FileUtil.createDir("ques_imgs");
		MobclickAgent.updateOnlineConfig(this);

		File cacheDir = StorageUtils.getCacheDirectory(this);

		// The memory cache holds 2 * 1024 * 1024 = 2,097,152 bytes of bitmaps.
		// denyCacheImageMultipleSizesInMemory keeps only one decoded size per image URI in that
		// cache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).denyCacheImageMultipleSizesInMemory().memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024)).writeDebugLogs()
				.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir)).diskCacheSize(50 * 1024 * 1024).denyCacheImageMultipleSizesInMemory().build();
		// Must run before any ImageLoader display call; the option presets below are only used by
		// those calls.
		ImageLoader.getInstance().init(config);
		// The presets differ mainly in placeholder drawable and in whether CircleBitmapDisplayer
		// draws the image round. All of them cache in memory and on disk.
		defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		listOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placeholder_list).showImageForEmptyUri(R.drawable.placeholder_list).showImageOnFail(R.drawable.placeholder_list).displayer(new CircleBitmapDisplayer()).cacheInMemory(true).cacheOnDisk(true).build();
		// RGB_565 decodes without alpha at 2 bytes per pixel instead of 4, which halves bitmap
		// memory for these images.
		rgbImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.placeholder_rgb).showImageForEmptyUri(R.drawable.placeholder_rgb).showImageOnFail(R.drawable.placeholder_rgb).bitmapConfig(Bitmap.Config.RGB_565).build();
		iconOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placeholder_icon).showImageForEmptyUri(R.drawable.placeholder_icon).showImageOnFail(R.drawable.placeholder_icon).cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();
		// Sets only a loading placeholder, with no image for an empty URI or a failed load, unlike
		// iconOptions.
		cachedIconOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placeholder_icon).cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();
		thumbOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placeholder_thumb).showImageForEmptyUri(R.drawable.placeholder_thumb).showImageOnFail(R.drawable.placeholder_thumb).cacheInMemory(true).cacheOnDisk(true).build();
		bannerOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placeholder_banner).showImageForEmptyUri(R.drawable.placeholder_banner).showImageOnFail(R.drawable.placeholder_banner).cacheInMemory(true).cacheOnDisk(true).build();
		coverOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placeholder_cover).showImageForEmptyUri(R.drawable.placeholder_cover).showImageOnFail(R.drawable.placeholder_cover).cacheInMemory(true).cacheOnDisk(true).build();
		avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placeholder_avatar).showImageForEmptyUri(R.drawable.placeholder_avatar).showImageOnFail(R.drawable.placeholder_avatar).displayer(new CircleBitmapDisplayer()).cacheInMemory(true).cacheOnDisk(true).build();
		teacherOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placeholder_teacher).showImageForEmptyUri(R.drawable.placeholder_teacher).showImageOnFail(R.drawable.placeholder_teacher).displayer(new CircleBitmapDisplayer()).cacheInMemory(true).cacheOnDisk(true).build();
		courseOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placeholder_course).showImageForEmptyUri(R.drawable.placeholder_course).showImageOnFail(R.drawable.placeholder_course).displayer(new CircleBitmapDisplayer()).cacheInMemory(true).cacheOnDisk(true).build();
		photoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placeholder_photo).showImageForEmptyUri(R.drawable.placeholder_photo).showImageOnFail(R.drawable.placeholder_photo).displayer(new CircleBitmapDisplayer()).cacheInMemory(true).cacheOnDisk(true).build();
		headerOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placeholder_header).showImageForEmptyUri(R.drawable.placeholder_header).showImageOnFail(R.drawable.placeholder_header).displayer(new CircleBitmapDisplayer()).cacheInMemory(true).cacheOnDisk(true).build();
		placeholderOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placeholder_default).showImageForEmptyUri(R.drawable.placeholder_default).showImageOnFail(R.drawable.placeholder_default).displayer(new CircleBitmapDisplayer()).cacheInMemory(true).cacheOnDisk(true).build();
		saveDeviceId();
		TimeUtils.init();

		// Drafts are blanked at each process start, so an unsent post never survives an app
		// restart.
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
	 * Each call builds a new MessageSender and overwrites dataTask. Both sender variants deliver
	 * their results to onSuccess or onFailure on this object.
	 */
	public final void fetchData(int gradeListType) {
		dataTask = new MessageSender(this);
		dataTask.setListener(this);
		dataTask.request(gradeListType);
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
	 * A new id is generated only when the stored one fails DeviceUtil.isValid, so a valid id
	 * persists across launches.
	 */
	public final void saveDeviceId() {
		if (!DeviceUtil.isValid(UserPrefs.getDeviceId(getApplicationContext()))) {
			String id = DeviceUtil.createDeviceId(getApplicationContext());
			Logger.debug(logTag, "dev id:--" + id);
			UserPrefs.setDeviceId(getApplicationContext(), id);
		}
	}

	/**
	 * Dispatches on the runtime type of the result. A SubjectWhole fills subjectNames and the
	 * "grade_subject" file. A GradeWhole writes to "user_grade_pref" when type is 0, or to
	 * gradeNames and "grade_subject" when type is 1. A result of any other type only opens an
	 * editor and does nothing.
	 */
	@Override
	public final void onSuccess(Object result) {
		prefs = getSharedPreferences("grade_subject", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		if (result instanceof SubjectWhole) {
			subjectWhole = (SubjectWhole) result;
			if (subjectWhole.result != null) {
				subjectNames = new HashMap<String, String>();
				int N = subjectWhole.result.size();
				for (int i = 0; i < N; i++) {
					SubjectItem item = subjectWhole.result.get(i);
					subjectNames.put(item.subjectId, item.name);
					// Keys are numbered by list index. Three subjects give subject_id0..2 and
					// subject_name0..2, plus subject_name_count = 3, which tells readers how many
					// indexes to read.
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
				gradeNames = new HashMap<String, String>();
				int N = gradeWhole.result.size();
				// For type 0, gradeNames is replaced by an empty map and only the user grade file
				// is written. For a type other than 0 or 1, nothing is written before the commit.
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
	 * Failures are ignored, so the maps and stored lists keep whatever an earlier success left.
	 */
	@Override
	public final void onFailure(Object result) {

	}

	/**
	 * Lets other code replace the last fix, which is otherwise set only by onLocation.
	 */
	public final void setLocation(AMapLocation location) {
		this.location = location;
	}

	public final AMapLocation getLocation(){
		return location;
	}

	/**
	 * Stores and logs the fix, then stops and drops the helper. Because locationHelper becomes
	 * null, later calls skip the stop step and simply overwrite location.
	 */
	@Override
	public final void onLocation(AMapLocation location) {
		this.location = location;
		Logger.info("EDUApplication", "获取位置成功 纬度 : " + location.getLatitude() + " 经度 : " + location.getLongitude());
		if (this.location != null && null != locationHelper) {
			locationHelper.stop();
			locationHelper = null;
		}
	}
}
