/*
 * Routes a response to the TopicApi listener as a GradeIdMode. Status 0 with a non-null result
 * calls onSuccess, and any other parsed model calls onFailure and toasts its msg.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.model.GradeIdMode;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class GradeIdHandler extends AsyncHttpResponseHandler {
	final TopicApi api;

	GradeIdHandler(TopicApi topicApi) {
		api = topicApi;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = "";// 返回给GradeIdMode对应的json数据.
		if (responseBody != null)
			json = new String(responseBody);
		// A null parse result, such as from an empty body, ends with onFailure(null) and no toast.
		GradeIdMode gradeIdMode = UserApi.fromJsonOrNull(json, GradeIdMode.class);
		if (gradeIdMode == null) {
			api.listener.onFailure(null);
			return;
		}
		if ((gradeIdMode.status == 0) && (gradeIdMode.result != null)) {
			api.listener.onSuccess(gradeIdMode);
		} else {
			api.listener.onFailure(gradeIdMode);
			ViewUtils.showToast(api.context, gradeIdMode.msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Transport failures ignore the error body and report null.
		api.listener.onFailure(null);
	}
}
