/*
 * Bridge handler the page calls to show a video full screen. It reads id, url, paused and
 * currentTime from the JSON payload and hands them, with this activity, to
 * WhiteBoardLauncher.playVideo.
 */
package com.calsazo.tutor;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.util.WhiteBoardLauncher;

import org.json.JSONException;
import org.json.JSONObject;

/** 切换全屏 */
final class FullScreenBoardHandler implements BridgeHandler {
	final JsBridgeActivity activity;

	FullScreenBoardHandler(JsBridgeActivity jsBridgeActivity) {
		this.activity = jsBridgeActivity;
	}

	@Override
	public final void handler(String data,
			CallBackFunction function) {
		// If any key is missing or has the wrong type, JSONException skips playback, but control
		// still falls through to the reply below.
		try {
			JSONObject json = new JSONObject(data);

			String id = json.getString("id");
			String url = json.getString("url");
			boolean paused = json.getBoolean("paused");
			long currentTime = json.getLong("currentTime");

			WhiteBoardLauncher.playVideo(activity, url, id, paused, currentTime,
					1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The reply echoes the raw payload whether or not parsing worked.
		function
				.onCallBack("fullScreenBoard response data from Java "
						+ data);
	}
}
