/*
 * Represents a recognised question in two ways: as a Parcelable passed between Android components,
 * and as the schema of the problem table. writeToParcel writes fields in a fixed order, and
 * ProblemCreator reads them back in that same order, so the two must change together. The nested
 * Columns class holds the table column names, the content URIs for the problem and problem_answer
 * paths, the default sort, and the status and audio codes stored in the int fields.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

/**
 * 问题实体类
 * 
 */
public class Problem implements Parcelable {

	/**
	 * CREATOR is the static field Android looks up by name to rebuild a Problem from a parcel, and
	 * it hands that work to ProblemCreator.
	 */
	public static final Parcelable.Creator CREATOR = new ProblemCreator();
	public static final String TABLE_NAME = "problem";
        public static final String TABLE_NAME_PROBLEM_ANSWER = "problem_answer";

	public String user_name;

	public String imgPath;
	public String imgUuid;
	public String id;
	public String qid;
	public String img_url;
	public String regResult;
	public String content;
	public int kind;
	public String from;
	public long timeStamp = 0; // 时间戳

	public int status;
	public int statusCode;
	public int index;
	public int hasAudio = 0;// 0：没有 1：有
	
	public int isPay = 0;// 0：没有 1：有
	public int hasNewAudio = 0;// 0：没有 1：有
	
	public int isSelected = 0;

	public int audioType = 0; // 声音类型 默认0为正常类型 1 为最新类型
	public int isNew = 0;

	public String reason;
	public String newAudioQuestionId;

	/**
	 * Returns 0 because the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes 20 of the 22 instance fields in a fixed order: eight strings, kind, from, timeStamp,
	 * seven ints, then two strings. isSelected and audioType are not written, so a copy rebuilt
	 * from the parcel holds them at 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(user_name);
		dest.writeString(imgPath);
		dest.writeString(imgUuid);
		dest.writeString(id);
		dest.writeString(qid);
		dest.writeString(img_url);
		dest.writeString(regResult);
		dest.writeString(content);
		dest.writeInt(kind);
		dest.writeString(from);
		dest.writeLong(timeStamp);
		dest.writeInt(status);
		dest.writeInt(statusCode);
		dest.writeInt(index);
		dest.writeInt(hasAudio);
		dest.writeInt(isPay);
		dest.writeInt(hasNewAudio);
		dest.writeInt(isNew);
		dest.writeString(reason);
		dest.writeString(newAudioQuestionId);
	}

	/**
	 * 识别问题对应表Columns
	 * 
	 */
	public static final class Columns {
		/**
		 * _ID reuses BaseColumns._ID as the row key, while ID is a separate column named id.
		 */
		public static final String _ID = BaseColumns._ID;
		public static final String USER_NAME = "user_name";
		public static final String IMAGE_PATH = "image_path";
		public static final String IMAGE_UUID = "image_uuid";

		public static final String ID = "id";
		public static final String _QID = "qid";
		public static final String IMAGE_URL = "image_url";
		public static final String REG_RESULT = "regResult";
		public static final String CONTENT = "content";
		public static final String KIND = "kind";
		/**
		 * The from field is stored in a column named question_from, since FROM is a reserved word
		 * in SQL.
		 */
		public static final String FROM = "question_from";
		public static final String TIME_STAMP = "timeStamp"; // 时间戳

		public static final String STATUS = "status";
		public static final String STATUS_CODE = "statusCode";
		public static final String IS_SELECTED = "is_selected";
		
		public static final String HAS_AUDIO = "hasAudio"; 
		public static final String IS_PAY = "isPay"; 
		public static final String HAS_NEW_AUDIO = "hasNewAudio"; 
		public static final String IS_NEW = "isNew";

		// 声音类型 默认0为正常类型 1 为最新类型
		public static final String AUDIO_TYPE = "audioType"; 
		public static final String REASON = "reason";
		public static final String NEW_AUDIO_QUESIONT_ID = "newAudioQuestionId"; 
		
		/**
		 * 默认排序
		 */
		public static final String SORT_ORDER = "timestamp DESC";

		/**
		 * Both URIs use the com.calsazo.tutor authority. URI addresses the problem path, and
		 * URI_PA addresses the problem_answer path named by TABLE_NAME_PROBLEM_ANSWER.
		 */
		public static final Uri URI = Uri
				.parse("content://com.calsazo.tutor/problem");

		/**
		 * These codes (200, 400, 500, 501, -1) share no value with the 0 to 4 STATE_* group below,
		 * so a value from one group cannot be mistaken for the other.
		 */
		public static final int STATE_CODE_OK = 200;
		public static final int STATE_CODE_NO_RESULT = 400;
		public static final int STATE_CODE_NO_DATA = 500;
		public static final int STATE_CODE_ASKED = 501;
		public static final int STATE_UNKOWN_ERROR = -1;

		/**
		 * STATE_ALL takes 4, one past STATE_READ, which is the highest single state at 3.
		 */
		public static final int STATE_ALL = 4;
		public static final int STATE_RECOGNIZING = 0;
		public static final int STATE_ANIMATE = 1;

		public static final int STATE_UNREAD = 2;
		public static final int STATE_READ = 3;
		
		/**
		 * These match the 0 and 1 audioType values documented on the field.
		 */
		public static final int AUDIO_STATE_NORMAL = 0;
		public static final int AUDIO_STATE_NEW = 1;

	        /**
	         * 问题解析表
	         */
	        public static final Uri URI_PA = Uri.parse("content://com.calsazo.tutor/problem_answer");
	}
}
