/*
 * Has two roles: a response envelope with an AnswerModel list, and the query table's name,
 * columns, default sort and content URI.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;

/**
 * 识别问题表model
 *
 */
public class QueryModel {

	public static final String TABLE_NAME = "query";
	public int status;
	public String msg;
	public ArrayList<AnswerModel> result;

	/**
	 * 识别问题对应表Columns
	 * 
	 */
	public static final class Columns {
		/**
		 * _ID reuses BaseColumns._ID, so the table has the _id key that Android cursor adapters
		 * expect.
		 */
		public static final String _ID = BaseColumns._ID;
		public static final String IMAGE_URL = "image_url";
		public static final String CONTENT = "content";
		public static final String KIND = "kind";
		public static final String TIME_STAMP = "timeStamp"; // 时间戳

		public static final String STATUS = "status";
		public static final String STATUS_CODE = "statusCode";
		public static final String IMAGE_UUID = "image_uuid";
		/**
		 * 默认排序
		 */
		public static final String SORT_ORDER = "timestamp DESC";

		/**
		 * Shares the com.calsazo.tutor authority with the problem and recognize URIs.
		 */
		public static final Uri URI = Uri
				.parse("content://com.calsazo.tutor/query");


	}
}
