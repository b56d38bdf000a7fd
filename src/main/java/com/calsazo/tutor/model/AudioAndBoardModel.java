/*
 * Response whose result is one AudioAndBoardInfo, the record the audio_and_board table columns
 * mirror.
 */
package com.calsazo.tutor.model;

public class AudioAndBoardModel {
	public int status;
	public String msg;
	public AudioAndBoardInfo result;

	public static class AudioAndBoardInfo {
		public String id;
		public String name;
		public String url;
		public long question_id = 0;
		public long order_id = 0L;
		/**
		 * The flags are boxed Booleans that start as false, so an absent JSON key leaves false and
		 * not null.
		 */
		public Boolean is_pay = false;
		public Boolean hasNewAudio = false;
		public Boolean hasCommentAudio = false;
		public int gold;
		public int type;
		public int duration;
		// 辅导老师id
		public String teacher_id;
	}
}
