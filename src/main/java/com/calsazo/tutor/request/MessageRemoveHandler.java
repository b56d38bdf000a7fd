/*
 * Handles the result of a message-removal request by parsing MessageRemoveModel and stamping it
 * with the requested message id. The listener's onSuccess is called only for status 0. A non-zero
 * status, a null model, malformed JSON or a transport failure each reach onFailure with a new,
 * empty MessageRemoveFailedModel. Callers therefore learn of the failure but not its cause.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.MessageRemoveFailedModel;
import com.calsazo.tutor.model.MessageRemoveModel;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 移除消息回调类
 * 
 */
final class MessageRemoveHandler extends AsyncHttpResponseHandler {

	final TeacherRequest owner;
	final String messageId;

	MessageRemoveHandler(TeacherRequest teacherRequest, String messageId) {
		owner = teacherRequest;
		this.messageId = messageId;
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
		MessageRemoveModel messageRemoveResult = null;

		if (owner.listener != null) {
			Gson gson = new Gson();
			try {
				// 解析JSON
				messageRemoveResult = gson.fromJson(
						resJsonStr, MessageRemoveModel.class);
				if (messageRemoveResult != null) {
					messageRemoveResult.messageId = messageId;// 设置返回消息ID(与请求消息ID对应上)
				}
				// 回调成功监听器
				if ((messageRemoveResult != null)
						&& (messageRemoveResult.status == 0)) {
					owner.listener.onSuccess(messageRemoveResult);
				} else {
					// 回调失败监听器
					if (messageRemoveResult != null
							&& messageRemoveResult.msg != null) {
						ViewUtils.showToast(owner.context,
								messageRemoveResult.msg);
					}
					MessageRemoveFailedModel messageRemoveFailedModel = new MessageRemoveFailedModel();
					owner.listener.onFailure(messageRemoveFailedModel);
				}
			} catch (JsonSyntaxException e) {
				MessageRemoveFailedModel messageRemoveFailedModel = new MessageRemoveFailedModel();
				owner.listener.onFailure(messageRemoveFailedModel);
			}
		}
	}

	/**
	 * Transport errors report the same empty failure model as a bad status, so the listener cannot
	 * tell them apart.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		MessageRemoveFailedModel messageRemoveFailedModel = new MessageRemoveFailedModel();
		owner.listener.onFailure(messageRemoveFailedModel);
	}
}
