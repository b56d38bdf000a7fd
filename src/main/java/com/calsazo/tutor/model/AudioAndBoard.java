/*
 * Names the local "audio_and_board" table for the content provider. Columns lists each column name
 * and the provider URI for the table. The column names match the field names of
 * AudioAndBoardModel.AudioAndBoardInfo, so rows and parsed responses line up by name.
 */
package com.calsazo.tutor.model;

import android.net.Uri;

public class AudioAndBoard {

    public static final String TABLE_NAME = "audio_and_board";

	/**
	 * Both "id" and "_id" are declared, so the record's own id is kept apart from the row index
	 * column.
	 */
	public static final class Columns {
		// id
		public static final String AudioAndBoard_ID = "id";
		// 音频
		public static final String AudioAndBoard_NAME = "name";
		// 音频下载url
		public static final String AudioAndBoard_URL = "url";
		// 题目的id
		public static final String AudioAndBoard_QUESTION_ID = "question_id";
		// 金币
		public static final String AudioAndBoard_GOLD = "gold";
		// 时长
		public static final String AudioAndBoard_DURATION = "duration";
		// 辅导老师id
		public static final String AudioAndBoard_TEACHER_ID = "teacher_id";
		// 类型
		public static final String AudioAndBoard_TYPE = "type";
		// 是否付费了
		public static final String AudioAndBoard_IS_PAY = "is_pay";
		// 交易订单号
		public static final String AudioAndBoard_ORDER_ID = "order_id";
		// 有没有新的语音上传
		public static final String AudioAndBoard_HAS_NEW_AUDIO = "hasNewAudio";
		// 老师有没有回复
		public static final String AudioAndBoard_HAS_COMMENT_AUDIO = "hasCommentAudio";



		// ID索引
		public static final String _ID = "_id";

		// URI
		public static final Uri URI = Uri.parse("content://com.calsazo.tutor/audio_and_board");
	}



}
