/*
 * Keeps the signed-in session, the user's profile and many small app values in one private
 * preferences file, always through typed read and write helpers that first resolve which context
 * to use. Getters pass the default they want down to those helpers, and setters write with commit,
 * so each call finishes its write before returning. The profile is stored as Java-serialized,
 * Base64-encoded text and held in a static in-memory copy together with the exact text it was
 * decoded from, so a read decodes only when that text has changed. saveUserInfo refreshes that
 * copy, and clearData and clearUserInfo drop it. The chapter getters and setters share their keys
 * with the knowledge-point ones, so both pairs read and write the same stored values.
 */
package com.calsazo.tutor.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.UserApi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

/**
 * The signed-in user's values and the app's small settings, kept in one preferences file. Each
 * value has one key, written by its setter and read by its getter. A null context falls back to
 * the application; with neither, getters answer their defaults and setters do nothing.
 */
public final class UserPrefs {

	/**
	 * Every key below lives in this one file, opened with MODE_PRIVATE; renaming the file would
	 * leave all values already stored behind.
	 */
	private static final String FILE = "user_prefs";

	private static final String KEY_TOKEN = "token";
	private static final String KEY_COOKIE = "cookie";
	private static final String KEY_LOGGED_IN = "is_login";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_USER_INFO = "user_info";
	private static final String KEY_MOBILE = "mobile";
	private static final String KEY_ACCOUNT = "account";
	private static final String KEY_LOGIN_TIME = "login_time";
	private static final String KEY_DEVICE_ID = "device_id";
	/**
	 * The stored key string is "gold" although the constant says balance; changing the string
	 * would drop balances already stored.
	 */
	private static final String KEY_BALANCE = "gold";
	private static final String KEY_VIP_TYPE = "vip_type";
	private static final String KEY_VIP_EXPIRE_TIME = "vip_expire_time";
	private static final String KEY_GUIDE_SHOWN = "guide_shown";
	private static final String KEY_APP_SHORTCUT = "app_shortcut_created";
	private static final String KEY_CAMERA_SHORTCUT = "camera_shortcut_created";
	private static final String KEY_SPLASH_CONFIG = "splash_config";
	private static final String KEY_DAY_TIME = "day_time";
	private static final String KEY_LAST_SYNC_TIME = "last_sync_time";
	private static final String KEY_MESSAGE_COUNT = "message_count";
	private static final String KEY_QA_ANSWER_COUNT = "qa_answer_count";
	private static final String KEY_FRIEND_MSG_COUNT = "friend_msg_count";
	private static final String KEY_SYSTEM_NOTICE_COUNT = "system_notice_count";
	private static final String KEY_ASK_COUNT = "ask_count";
	private static final String KEY_ANSWER_COUNT = "answer_count";
	private static final String KEY_NEW_RANK = "new_rank";
	private static final String KEY_OPS_UNREAD = "ops_unread";
	private static final String KEY_PENDING_CHAT = "pending_chat";
	private static final String KEY_NEED_REFRESH = "need_refresh";
	private static final String KEY_TEACHER_IDS = "teacher_ids";
	private static final String KEY_SOURCE = "circle_source";
	private static final String KEY_WALLET_CARD_HIDDEN = "wallet_card_hidden";
	private static final String KEY_ORDER_NO = "order_no";
	private static final String KEY_EXERCISE_SUBJECT_TITLE = "exercise_subject_title";
	private static final String KEY_SELECTED_IMAGE_PATH = "selected_image_path";
	private static final String KEY_DRAFT_TITLE = "draft_title";
	private static final String KEY_DRAFT_CONTENT = "draft_content";
	private static final String KEY_DRAFT_IMAGE = "draft_image";
	private static final String KEY_CACHED_INFO = "cached_info";
	private static final String KEY_CACHED_STATE = "cached_state";
	private static final String KEY_CACHED_DATA = "cached_data";
	private static final String KEY_GRADE_TEXT = "edu_grade_text";
	private static final String KEY_CITY_NAME = "edu_city_name";
	private static final String KEY_SCHOOL_NAME = "edu_school_name";
	// The learning circle's grade, subject and knowledge point (int ids); the hub's chapter is the
	// knowledge point the picker saves.
	private static final String KEY_GRADE_ID = "circle_grade_id";
	private static final String KEY_GRADE_NAME = "circle_grade_name";
	private static final String KEY_SUBJECT_ID = "circle_subject_id";
	private static final String KEY_SUBJECT_NAME = "circle_subject_name";
	private static final String KEY_KNOWLEDGE_ID = "circle_knowledge_id";
	private static final String KEY_KNOWLEDGE_NAME = "circle_knowledge_name";
	/**
	 * Because these alias the knowledge keys, setChapterId and setKnowledgeId overwrite one value,
	 * and a read through either getter sees whichever was written last.
	 */
	private static final String KEY_CHAPTER_ID = KEY_KNOWLEDGE_ID;
	private static final String KEY_CHAPTER_NAME = KEY_KNOWLEDGE_NAME;
	// The chosen grade, subject, press and book of the dictionaries (string ids, "-1" for none).
	private static final String KEY_SAVED_GRADE_ID = "grade_id";
	private static final String KEY_SAVED_GRADE_NAME = "grade_name";
	private static final String KEY_SAVED_SUBJECT_ID = "subject_id";
	private static final String KEY_SAVED_SUBJECT_NAME = "subject_name";
	private static final String KEY_PRESS_ID = "press_id";
	private static final String KEY_PRESS_NAME = "press_name";
	private static final String KEY_BOOK_ID = "book_id";
	private static final String KEY_BOOK_NAME = "book_name";

	private UserPrefs() {
	}

	/**
	 * Answers null only when both the given context and the application instance are null; every
	 * helper below checks for that and falls back to its default or skips the write.
	 */
	private static SharedPreferences prefs(Context context) {
		Context c = context != null ? context : EDUApplication.getInstance();
		return c == null ? null : c.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/**
	 * The default also comes back when the key is absent; SharedPreferences throws
	 * ClassCastException if the key holds a value of another type, so a key must always be written
	 * with one type.
	 */
	private static String readString(Context context, String key, String def) {
		SharedPreferences p = prefs(context);
		return p == null ? def : p.getString(key, def);
	}

	private static int readInt(Context context, String key, int def) {
		SharedPreferences p = prefs(context);
		return p == null ? def : p.getInt(key, def);
	}

	private static long readLong(Context context, String key, long def) {
		SharedPreferences p = prefs(context);
		return p == null ? def : p.getLong(key, def);
	}

	private static boolean readBoolean(Context context, String key, boolean def) {
		SharedPreferences p = prefs(context);
		return p == null ? def : p.getBoolean(key, def);
	}

	/**
	 * commit writes synchronously on the calling thread and its success flag is ignored; per
	 * SharedPreferences, a null value removes the key, so the next read answers the getter's
	 * default.
	 */
	private static void writeString(Context context, String key, String value) {
		SharedPreferences p = prefs(context);
		if (p != null) {
			p.edit().putString(key, value).commit();
		}
	}

	private static void writeInt(Context context, String key, int value) {
		SharedPreferences p = prefs(context);
		if (p != null) {
			p.edit().putInt(key, value).commit();
		}
	}

	private static void writeLong(Context context, String key, long value) {
		SharedPreferences p = prefs(context);
		if (p != null) {
			p.edit().putLong(key, value).commit();
		}
	}

	private static void writeBoolean(Context context, String key, boolean value) {
		SharedPreferences p = prefs(context);
		if (p != null) {
			p.edit().putBoolean(key, value).commit();
		}
	}

	/** Stores value under key and answers whether it differs from the value stored before. */
	private static boolean changeString(Context context, String key, String value) {
		// The old value is read with a null default, so an absent key counts as null: absent then
		// "3" gives true, "3" then "3" false, "3" then "5" true, and "3" then null true (the key
		// is removed).
		String old = readString(context, key, null);
		writeString(context, key, value);
		return old == null ? value != null : !old.equals(value);
	}

	// ---- generic values (callers build the key) ----

	public static String getString(Context context, String key) {
		// Callers choose the key, so it must not collide with the named keys above or with their
		// types; an absent key gives "".
		return readString(context, key, "");
	}

	public static void putString(Context context, String key, String value) {
		writeString(context, key, value);
	}

	/**
	 * Removing a key makes every later read of it answer that getter's default.
	 */
	public static void remove(Context context, String key) {
		SharedPreferences p = prefs(context);
		if (p != null) {
			p.edit().remove(key).commit();
		}
	}

	// ---- session ----

	public static String getToken(Context context) {
		// An absent token reads as "", never null, so callers can append it without a null check.
		return readString(context, KEY_TOKEN, "");
	}

	public static void setToken(Context context, String token) {
		writeString(context, KEY_TOKEN, token);
	}

	public static String getCookie(Context context) {
		return readString(context, KEY_COOKIE, "");
	}

	public static void saveCookie(Context context, String cookie) {
		writeString(context, KEY_COOKIE, cookie);
	}

	public static boolean isLoggedIn(Context context) {
		// False until setLoggedIn(true); AccountManager's checks return early while this is false.
		return readBoolean(context, KEY_LOGGED_IN, false);
	}

	public static void setLoggedIn(Context context, boolean loggedIn) {
		writeBoolean(context, KEY_LOGGED_IN, loggedIn);
	}

	public static void setLoginTime(Context context, long time) {
		writeLong(context, KEY_LOGIN_TIME, time);
	}

	public static String getAccount(Context context) {
		return readString(context, KEY_ACCOUNT, "");
	}

	public static void setAccount(Context context, String account) {
		writeString(context, KEY_ACCOUNT, account);
	}

	/** A user is new on this install until an account has signed in here. */
	public static boolean isNewUser(Context context) {
		// Both an absent account and one saved as "" count as new, so setAccount with "" makes the
		// user new again.
		return TextUtils.isEmpty(getAccount(context));
	}

	public static String getDeviceId(Context context) {
		return readString(context, KEY_DEVICE_ID, "");
	}

	public static void setDeviceId(Context context, String deviceId) {
		writeString(context, KEY_DEVICE_ID, deviceId);
	}

	/** The distribution channel named by the manifest's UMENG_CHANNEL meta-data, or "". */
	public static String getChannel(Context context) {
		// Resolves the context the same way prefs does, so with no context and no application it
		// answers "".
		Context c = context != null ? context : EDUApplication.getInstance();
		if (c == null) {
			return "";
		}
		try {
			ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data at all; String.valueOf
			// accepts any value type, since a meta-data value need not be a string.
			if (info.metaData != null) {
				Object channel = info.metaData.get("UMENG_CHANNEL");
				if (channel != null) {
					return String.valueOf(channel);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// no meta-data: no channel
		}
		return "";
	}

	/** The client's description sent with every request: app version, system version and model. */
	public static String getUserAgent(Context context) {
		// With a version name v the result is "tutor/v (Android <release>; <model>)"; with no
		// context or an unknown package, the version part stays empty, as in "tutor/ (Android
		// ...".
		Context c = context != null ? context : EDUApplication.getInstance();
		String version = "";
		if (c != null) {
			try {
				PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
				if (info.versionName != null) {
					version = info.versionName;
				}
			} catch (PackageManager.NameNotFoundException e) {
				// unknown version
			}
		}
		return "tutor/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}

	// ---- the user ----

	public static String getUserId(Context context) {
		return readString(context, KEY_USER_ID, "");
	}

	public static void setUserId(Context context, String userId) {
		writeString(context, KEY_USER_ID, userId);
	}

	// The profile last read or saved, with the stored text it came from; a read whose stored
	// text differs decodes again.
	private static UserInfo cachedInfo;
	/**
	 * Both fields are read and written only inside the synchronized methods, which share the class
	 * lock.
	 */
	private static String cachedInfoSource;

	/**
	 * The stored profile, or null when none is stored. Readers share one copy until clearData
	 * or the next save.
	 */
	public static synchronized UserInfo getUserInfo(Context context) {
		String stored = readString(context, KEY_USER_INFO, null);
		// Absent or empty text answers null without touching the cached copy.
		if (stored == null || stored.length() == 0) {
			return null;
		}
		// equals, not identity, is compared, so a save of an unchanged profile or a reread of the
		// same text keeps returning the same object.
		if (cachedInfo != null && stored.equals(cachedInfoSource)) {
			return cachedInfo;
		}
		try {
			// NO_WRAP matches the encoding in saveUserInfo; bad Base64, a changed UserInfo class
			// or a wrong type all end in the catch, which answers null and leaves the cache fields
			// unchanged.
			ObjectInputStream in = new ObjectInputStream(
					new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
			try {
				cachedInfo = (UserInfo) in.readObject();
				cachedInfoSource = stored;
				return cachedInfo;
			} finally {
				// Closes the stream whether readObject succeeds or throws.
				in.close();
			}
		} catch (Exception e) {
			// an unreadable copy counts as none
			return null;
		}
	}

	/** Stores the profile whole (Java serialization) and its user id. */
	public static synchronized void saveUserInfo(Context context, UserInfo info) {
		// A null profile stores nothing, so the previous profile and user id stay.
		if (info == null) {
			return;
		}
		String text;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(info);
			out.close();
			// NO_WRAP keeps the text on one line, the same flag the reader decodes with.
			text = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			// A serialization failure returns before any write, so the stored text and the cache
			// still agree with each other.
			return;
		}
		// The cache keeps the caller's own object, so later changes to that object show through
		// getUserInfo until the next save or clearData.
		writeString(context, KEY_USER_INFO, text);
		cachedInfo = info;
		cachedInfoSource = text;
		// A profile with a null id leaves the previously stored user id in place.
		if (info.getUser_id() != null) {
			setUserId(context, info.getUser_id());
		}
	}

	/**
	 * Drops the shared in-memory copy of the profile (after it was changed on the server), so
	 * the next read decodes the stored one.
	 */
	public static synchronized void clearData() {
		// Only the memory copy goes; the stored text stays, so the next getUserInfo decodes it
		// again into a new object.
		cachedInfo = null;
		cachedInfoSource = null;
	}

	/** Signs the profile out: drops the stored profile and its values (id, member state, balance). */
	public static void clearUserInfo(Context context) {
		// One commit removes all five keys together; the token, cookie, logged-in flag, account
		// and mobile are kept.
		SharedPreferences p = prefs(context);
		if (p != null) {
			p.edit().remove(KEY_USER_INFO).remove(KEY_USER_ID).remove(KEY_VIP_TYPE)
					.remove(KEY_VIP_EXPIRE_TIME).remove(KEY_BALANCE).commit();
		}
		clearData();
	}

	/** Asks the server for the signed-in user's profile; the reply is stored by the user api. */
	public static void fetchPersonalInfo(Context context) {
		Context c = context != null ? context : EDUApplication.getInstance();
		// Returns without a request when no context is reachable, the user is signed out or no
		// network is available.
		if (c == null || !isLoggedIn(c) || !NetworkUtils.isNetworkAvailable(c)) {
			return;
		}
		UserApi api = new UserApi(c);
		// Both callbacks are empty, so nothing here reacts to success or failure.
		api.setListener(new ApiListener() {
			@Override
			public void onSuccess(Object data) {
			}

			@Override
			public void onFailure(Object data) {
			}
		});
		api.fetchPersonalInfo();
	}

	/** The nickname of the stored profile. */
	public static String getLoginName(Context context) {
		UserInfo info = getUserInfo(context);
		// Answers "" only when no profile is stored or it cannot be decoded; otherwise it hands on
		// whatever the profile holds.
		return info == null ? "" : info.getLoginname();
	}

	public static String getMobile(Context context) {
		return readString(context, KEY_MOBILE, "");
	}

	public static void saveMobile(Context context, String mobile) {
		writeString(context, KEY_MOBILE, mobile);
	}

	/** Member state: "0" never a member, "2" member, "3"/"4" expired. */
	public static String getVipType(Context context) {
		// "0" is also the answer before any save and after clearUserInfo.
		return readString(context, KEY_VIP_TYPE, "0");
	}

	public static void saveVipType(Context context, String vipType) {
		writeString(context, KEY_VIP_TYPE, vipType);
	}

	public static long getVipExpireTime(Context context) {
		return readLong(context, KEY_VIP_EXPIRE_TIME, 0L);
	}

	public static void saveVipExpireTime(Context context, long time) {
		writeLong(context, KEY_VIP_EXPIRE_TIME, time);
	}

	/** The wallet balance in yuan. */
	public static int getBalance(Context context) {
		// Answers 0 before any save and after clearUserInfo, which removes this key.
		return readInt(context, KEY_BALANCE, 0);
	}

	public static void setBalance(Context context, int balance) {
		writeInt(context, KEY_BALANCE, balance);
	}

	public static void setCachedInfo(Context context, String value) {
		writeString(context, KEY_CACHED_INFO, value);
	}

	public static void setCachedState(Context context, String value) {
		writeString(context, KEY_CACHED_STATE, value);
	}

	public static void setCachedData(Context context, String value) {
		writeString(context, KEY_CACHED_DATA, value);
	}

	public static void setGradeText(Context context, String value) {
		writeString(context, KEY_GRADE_TEXT, value);
	}

	public static void setCityName(Context context, String value) {
		writeString(context, KEY_CITY_NAME, value);
	}

	public static void setSchoolName(Context context, String value) {
		writeString(context, KEY_SCHOOL_NAME, value);
	}

	// ---- launch ----

	public static boolean needGuide(Context context) {
		// The flag records that the guide was shown and is read inverted, so an absent key means
		// the guide is needed; the two shortcut flags below work the same way.
		return !readBoolean(context, KEY_GUIDE_SHOWN, false);
	}

	public static void setGuideShown(Context context) {
		writeBoolean(context, KEY_GUIDE_SHOWN, true);
	}

	public static boolean needAppShortcut(Context context) {
		return !readBoolean(context, KEY_APP_SHORTCUT, false);
	}

	public static void setAppShortcutCreated(Context context) {
		writeBoolean(context, KEY_APP_SHORTCUT, true);
	}

	public static boolean needCameraShortcut(Context context) {
		return !readBoolean(context, KEY_CAMERA_SHORTCUT, false);
	}

	public static void setCameraShortcutCreated(Context context) {
		writeBoolean(context, KEY_CAMERA_SHORTCUT, true);
	}

	/** The splash reply (SplashModel JSON) stored by the splash request, or "". */
	public static String getSplashConfig(Context context) {
		// Answers "" until saveSplashData stores a reply, so callers must cope with empty text
		// before parsing it.
		return readString(context, KEY_SPLASH_CONFIG, "");
	}

	public static void saveSplashData(Context context, String json) {
		writeString(context, KEY_SPLASH_CONFIG, json);
	}

	/** Whether now falls on another calendar day than the time saved by saveDayTime. */
	public static boolean isNewDay(Context context, long now) {
		// No saved time counts as a new day.
		long saved = readLong(context, KEY_DAY_TIME, 0L);
		if (saved == 0L) {
			return true;
		}
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(saved);
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(now);
		// Both year and day of year are compared in the default time zone, so day 100 of one year
		// against day 100 of the next is still a new day, and 23:50 against 00:10 the next morning
		// is one as well.
		return then.get(Calendar.YEAR) != today.get(Calendar.YEAR)
				|| then.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR);
	}

	public static void saveDayTime(Context context, long time) {
		writeLong(context, KEY_DAY_TIME, time);
	}

	// ---- contacts ----

	public static long getLastSyncTime(Context context) {
		return readLong(context, KEY_LAST_SYNC_TIME, 0L);
	}

	public static void setLastSyncTime(Context context, long time) {
		writeLong(context, KEY_LAST_SYNC_TIME, time);
	}

	public static boolean isContactsSynced(Context context) {
		// Any positive time counts as synced; setLastSyncTime with 0 makes the contacts count as
		// unsynced again.
		return getLastSyncTime(context) > 0L;
	}

	// ---- counters and flags ----

	/** Unread messages of the learning circle. */
	public static int getMessageCount(Context context) {
		return readInt(context, KEY_MESSAGE_COUNT, 0);
	}

	public static void setMessageCount(Context context, int count) {
		writeInt(context, KEY_MESSAGE_COUNT, count);
	}

	public static void setQaAnswerCount(Context context, int count) {
		writeInt(context, KEY_QA_ANSWER_COUNT, count);
	}

	public static void setFriendMsgCount(Context context, int count) {
		writeInt(context, KEY_FRIEND_MSG_COUNT, count);
	}

	public static void setSystemNoticeCount(Context context, int count) {
		writeInt(context, KEY_SYSTEM_NOTICE_COUNT, count);
	}

	public static void saveAskCount(Context context, int count) {
		writeInt(context, KEY_ASK_COUNT, count);
	}

	public static void saveAnswerCount(Context context, int count) {
		writeInt(context, KEY_ANSWER_COUNT, count);
	}

	public static boolean hasNewRank(Context context) {
		return readBoolean(context, KEY_NEW_RANK, false);
	}

	public static void setOpsUnread(Context context, boolean unread) {
		writeBoolean(context, KEY_OPS_UNREAD, unread);
	}

	public static void setPendingChat(Context context, String chat) {
		writeString(context, KEY_PENDING_CHAT, chat);
	}

	public static void setNeedRefresh(Context context, boolean needRefresh) {
		writeBoolean(context, KEY_NEED_REFRESH, needRefresh);
	}

	/** Ids of the teachers whose chat pushes arrived this round, each followed by a comma. */
	public static String getTeacherIds(Context context) {
		// Answers "" when no push has stored an id yet.
		return readString(context, KEY_TEACHER_IDS, "");
	}

	public static void setTeacherIds(Context context, String teacherIds) {
		writeString(context, KEY_TEACHER_IDS, teacherIds);
	}

	public static void setSource(Context context, String source) {
		writeString(context, KEY_SOURCE, source);
	}

	public static boolean shouldShowWalletCard(Context context) {
		// The hidden flag is read inverted, so the card shows until hideWalletCard is called.
		return !readBoolean(context, KEY_WALLET_CARD_HIDDEN, false);
	}

	public static void hideWalletCard(Context context) {
		writeBoolean(context, KEY_WALLET_CARD_HIDDEN, true);
	}

	public static void saveOrderNo(Context context, String orderNo) {
		writeString(context, KEY_ORDER_NO, orderNo);
	}

	public static void saveExerciseSubjectTitle(Context context, String title) {
		writeString(context, KEY_EXERCISE_SUBJECT_TITLE, title);
	}

	/** The image picked for a new post, or "" when none was picked. */
	public static String getSelectedImagePath(Context context) {
		// Answers "" when nothing was picked, never null.
		return readString(context, KEY_SELECTED_IMAGE_PATH, "");
	}

	public static void setSelectedImagePath(Context context, String path) {
		writeString(context, KEY_SELECTED_IMAGE_PATH, path);
	}

	public static void setDraftTitle(Context context, String title) {
		writeString(context, KEY_DRAFT_TITLE, title);
	}

	public static void setDraftContent(Context context, String content) {
		writeString(context, KEY_DRAFT_CONTENT, content);
	}

	public static void setDraftImage(Context context, String image) {
		writeString(context, KEY_DRAFT_IMAGE, image);
	}

	// ---- learning circle choice (int ids, -1 for none) ----

	public static int getGradeId(Context context) {
		// -1 means no choice; the subject, knowledge and chapter ids use the same default.
		return readInt(context, KEY_GRADE_ID, -1);
	}

	public static void setGradeId(Context context, int id) {
		writeInt(context, KEY_GRADE_ID, id);
	}

	public static String getGradeName(Context context) {
		return readString(context, KEY_GRADE_NAME, "");
	}

	public static void setGradeName(Context context, String name) {
		writeString(context, KEY_GRADE_NAME, name);
	}

	public static int getSubjectId(Context context) {
		return readInt(context, KEY_SUBJECT_ID, -1);
	}

	public static void setSubjectId(Context context, int id) {
		writeInt(context, KEY_SUBJECT_ID, id);
	}

	public static String getSubjectName(Context context) {
		return readString(context, KEY_SUBJECT_NAME, "");
	}

	public static void setSubjectName(Context context, String name) {
		writeString(context, KEY_SUBJECT_NAME, name);
	}

	public static int getKnowledgeId(Context context) {
		return readInt(context, KEY_KNOWLEDGE_ID, -1);
	}

	public static void setKnowledgeId(Context context, int id) {
		writeInt(context, KEY_KNOWLEDGE_ID, id);
	}

	public static String getKnowledgeName(Context context) {
		return readString(context, KEY_KNOWLEDGE_NAME, "");
	}

	public static void setKnowledgeName(Context context, String name) {
		writeString(context, KEY_KNOWLEDGE_NAME, name);
	}

	public static int getChapterId(Context context) {
		return readInt(context, KEY_CHAPTER_ID, -1);
	}

	public static void setChapterId(Context context, int id) {
		writeInt(context, KEY_CHAPTER_ID, id);
	}

	public static String getChapterName(Context context) {
		return readString(context, KEY_CHAPTER_NAME, "");
	}

	public static void setChapterName(Context context, String name) {
		writeString(context, KEY_CHAPTER_NAME, name);
	}

	// ---- chosen grade, subject, press and book (string ids, "-1" for none) ----
	// Each save answers whether the stored value changed.

	public static String getSavedGradeId(Context context) {
		// These ids default to the string "-1", while the names default to "".
		return readString(context, KEY_SAVED_GRADE_ID, "-1");
	}

	public static boolean saveGradeId(Context context, String id) {
		// True when the stored id was absent or different, as traced at changeString; the same
		// holds for each save below.
		return changeString(context, KEY_SAVED_GRADE_ID, id);
	}

	public static String getSavedGradeName(Context context) {
		return readString(context, KEY_SAVED_GRADE_NAME, "");
	}

	public static boolean saveGradeName(Context context, String name) {
		return changeString(context, KEY_SAVED_GRADE_NAME, name);
	}

	public static String getSavedSubjectId(Context context) {
		return readString(context, KEY_SAVED_SUBJECT_ID, "-1");
	}

	public static boolean saveSubjectId(Context context, String id) {
		return changeString(context, KEY_SAVED_SUBJECT_ID, id);
	}

	public static String getSavedSubjectName(Context context) {
		return readString(context, KEY_SAVED_SUBJECT_NAME, "");
	}

	public static boolean saveSubjectName(Context context, String name) {
		return changeString(context, KEY_SAVED_SUBJECT_NAME, name);
	}

	public static String getPressId(Context context) {
		return readString(context, KEY_PRESS_ID, "-1");
	}

	public static boolean savePressId(Context context, String id) {
		return changeString(context, KEY_PRESS_ID, id);
	}

	public static String getPressName(Context context) {
		return readString(context, KEY_PRESS_NAME, "");
	}

	public static boolean savePressName(Context context, String name) {
		return changeString(context, KEY_PRESS_NAME, name);
	}

	public static String getBookId(Context context) {
		return readString(context, KEY_BOOK_ID, "-1");
	}

	public static boolean saveBookId(Context context, String id) {
		return changeString(context, KEY_BOOK_ID, id);
	}

	public static String getBookName(Context context) {
		return readString(context, KEY_BOOK_NAME, "");
	}

	public static boolean saveBookName(Context context, String name) {
		return changeString(context, KEY_BOOK_NAME, name);
	}
}
