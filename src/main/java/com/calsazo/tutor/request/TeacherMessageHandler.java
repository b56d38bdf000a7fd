/*
 * Parses a message-list response into TeacherMessageModel and passes it to the listener. Malformed
 * JSON reports the exception text, and transport failures report null. No server status is
 * checked, so a reply carrying an error status still arrives through onSuccess.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.TeacherMessageModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 获取消息返回结果的回调类
 * 
 */
final class TeacherMessageHandler extends AsyncHttpResponseHandler {

	final TeacherRequest owner;

	TeacherMessageHandler(TeacherRequest teacherRequest) {
		owner = teacherRequest;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String resJsonStr = "";
		if (responseBody == null) {
			resJsonStr = "";
		} else {
			resJsonStr = new String(responseBody);
		}
		TeacherMessageModel teacherMessageModel = null;

		if (owner.listener != null) {
			Gson gson = new Gson();
			// An empty body parses to null and still reaches onSuccess, so the listener must cope
			// with a null model.
			try {
				// 解析JSON
				teacherMessageModel = gson
						.fromJson(resJsonStr, TeacherMessageModel.class);
				// 回掉成功监听器
				owner.listener.onSuccess(teacherMessageModel);
			} catch (JsonSyntaxException e) {
				owner.listener.onFailure(e.toString());
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(null);
		}
	}
}
