/*
 * Audio purchase record (audio id, payment token, local path) with its own table name and column
 * constants. It also implements Parcelable so it can travel between Android components:
 * writeToParcel writes the three strings and CREATOR reads them back.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class AudioBuy implements Parcelable {

	public static final String TABLE_NAME = "audiobuy";

	public String audioId;

	public String token;

	public String audioPath;

	public static final class Columns {
		// 音频ID
		public static final String AUDIO_ID = "audio_id";
		// 支付令牌
		public static final String TOKEN = "token";
		// 音频路径
		public static final String AUDIO_PATH = "audio_path";
		// ID索引
		public static final String _ID = "_id";
		// URI
		public static final Uri URI = Uri.parse("content://com.calsazo.tutor/audiobuy");
	}

	/**
	 * CREATOR must read the strings in the same order writeToParcel writes them (audioId, token,
	 * audioPath); changing one order without the other mixes up the fields.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public AudioBuy createFromParcel(Parcel in) {

			AudioBuy audiobuy = new AudioBuy();
			audiobuy.audioId = in.readString();
			audiobuy.token = in.readString();
			audiobuy.audioPath = in.readString();
			return audiobuy;
		}

		@Override
		public AudioBuy[] newArray(int size) {
			return new AudioBuy[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.audioId);
		dest.writeString(this.token);
		dest.writeString(this.audioPath);
	}

}
