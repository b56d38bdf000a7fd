/*
 * Bridge handler that opens TeacherDetailNewActivity for the teacherId in the page's JSON payload,
 * passing it as the teacher_id extra. abortMedia is called first, and the payload is echoed back
 * last.
 */
package com.calsazo.tutor;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.activity.TeacherDetailNewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** 跳转到老师详情 */
final class ToTeacherDetailHandler implements BridgeHandler {
	final JsBridgeActivity activity;

	ToTeacherDetailHandler(JsBridgeActivity jsBridgeActivity) {
		this.activity = jsBridgeActivity;
	}

	@Override
	public final void handler(String data,
			CallBackFunction function) {
		this.activity.abortMedia();
		try {
			JSONObject json = new JSONObject(data);
			// The id is read as a string. A missing key throws JSONException, so no screen starts,
			// although abortMedia has already run and the reply is still sent.
			String teacherId = json.getString("teacherId");

			Intent intent = new Intent(this.activity.context,
					TeacherDetailNewActivity.class);
			intent.putExtra("teacher_id", teacherId);
			this.activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		function
				.onCallBack("toTeacherDetail response data from Java "
						+ data);
	}
}
