/*
 * Tracks one image sent for recognition, both as a Parcelable and as the schema of the recognize
 * table. writeToParcel writes all seven fields (four strings, two longs, then an int), and
 * RecognizeCreator reads them back in that same order. The nested Columns class gives the column
 * names, the RECOGNIZING (0) and RECOGNIZED (1) values for imgStatus, and the content URI.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

/**
 * 识别图片Model
 * 
 */
public class Recognize implements Parcelable {

	/**
	 * CREATOR is the field Android finds by name when unparcelling a Recognize, and it hands that
	 * work to RecognizeCreator.
	 */
	public static final Parcelable.Creator CREATOR = new RecognizeCreator();
	public static final String TABLE_NAME = "recognize";

	public String imgLocalUuid; // 本地保存的图片Uuid
	public String imgId; // 上传给服务器得到的图片Id
	public String imgOriginPath; // 本地保存的图片路径
	public String imgGrayPath; // 本地保存的灰度图片路径

	public long createTimeStamp = 0; // 第一次插入数据库的时间戳
	public long updateTimeStamp = 0; // 最后修改数据库的时间戳

	/**
	 * 0 初始状态, 已经插入数据库, 等待服务器返回识别ID, 再调用接口查询, 直到返回结果, 修改状态位1
	 *
	 * 1已识别, 识别完毕修改为此状态, 此状态是图片被点击, 被选中状态改变
	 */
	public int imgStatus = 0; // 本地状态 (1:已识别）

	/**
	 * Returns 0 because the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imgLocalUuid);
		dest.writeString(imgId);
		dest.writeString(imgOriginPath);
		dest.writeString(imgGrayPath);
		dest.writeLong(createTimeStamp);
		dest.writeLong(updateTimeStamp);
		dest.writeInt(imgStatus);
	}

	public static final class Columns {
		public static final String _ID = BaseColumns._ID;
		public static final String IMG_LOCAL_UUID = "imgLocalUuid";
		public static final String IMG_ID = "imgId";
		public static final String IMG_ORIGIN_PATH = "imgOriginPath";
		public static final String IMG_GRAY_PATH = "imgGrayPath";
		public static final String CREATE_TIME_STAMP = "createTimeStamp";
		public static final String UPDATE_TIME_STAMP = "updateTimeStamp";
		public static final String IMG_STATUS = "imgStatus";
		
		// 识别状态 0:识别中 1:已识别
		public static final int RECOGNIZING = 0;
		public static final int RECOGNIZED = 1;

		/** 默认排序 */
		public static final String SORT_ORDER = "timeStamp ASC";

		/**
		 * Shares the com.calsazo.tutor authority with the problem and query URIs, under the
		 * recognize path.
		 */
		public static final Uri URI = Uri.parse("content://com.calsazo.tutor/recognize");

	}
}
