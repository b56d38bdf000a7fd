/*
 * Bridge handler that moves from the page to an exercise screen. It calls abortMedia, reads
 * exercisesId from the JSON payload and starts ExerciseBookDetailActivity with it and false. It
 * then echoes the payload back.
 */
package com.calsazo.tutor;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/** 课后习题 */
final class ToExercisesHandler implements BridgeHandler {
	final JsBridgeActivity activity;

	ToExercisesHandler(JsBridgeActivity jsBridgeActivity) {
		this.activity = jsBridgeActivity;
	}

	@Override
	public final void handler(String data,
			CallBackFunction function) {
		// abortMedia runs before parsing, so it is called even when the payload is bad and no
		// screen opens.
		this.activity.abortMedia();
		try {
			JSONObject json = new JSONObject(data);
			String exercisesId = json.getString("exercisesId");
			ExerciseBookDetailActivity
					.start((Activity) activity.context, exercisesId, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		function
				.onCallBack("toExercises response data from Java "
						+ data);
	}
}
