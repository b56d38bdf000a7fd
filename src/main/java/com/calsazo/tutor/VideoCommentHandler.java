/*
 * Bridge handler that opens the video comment screen. It reads id from the JSON payload and calls
 * VideoCommentActivity.start with the activity context, that id, the activity's
 * specialListPosition and false.
 */
package com.calsazo.tutor;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.activity.VideoCommentActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** 打开视频评论 */
final class VideoCommentHandler implements BridgeHandler {
	final JsBridgeActivity activity;

	VideoCommentHandler(JsBridgeActivity jsBridgeActivity) {
		this.activity = jsBridgeActivity;
	}

	@Override
	public final void handler(String data,
			CallBackFunction function) {
		try {
			JSONObject json = new JSONObject(data);
			String id = json.getString("id");
			VideoCommentActivity.start(this.activity.context, id,
					this.activity.specialListPosition, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The reply is sent even when parsing fails, and it echoes the raw payload under an
		// evaluate label.
		function
				.onCallBack("evaluate response data from Java " + data);
	}
}
