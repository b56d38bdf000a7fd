package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.CircleSubjectMode;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Status 0 with a non-null result calls onSuccess. An empty body passes null to onFailure.
 * Otherwise the parsed model is passed to onFailure and the server's msg is shown as a toast.
 */
final class CircleSubjectHandler extends AsyncHttpResponseHandler {
	final TopicApi api;

	CircleSubjectHandler(TopicApi topicApi) {
		api = topicApi;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String str = "";// 返回给CircleSubjectMode对应的json数据.
		if (responseBody != null)
			str = new String(responseBody);

		// The raw body is logged before parsing, so it is visible even when parsing fails.
		Logger.debug("zt", "根据年级，年级段获得学科列表:" + str);

		CircleSubjectMode circleGradeIdMode = new Gson().fromJson(str, CircleSubjectMode.class);
		if (circleGradeIdMode == null) {
			api.listener.onFailure(null);
			return;
		}
		if ((circleGradeIdMode.status == 0) && (circleGradeIdMode.result != null)) {
			api.listener.onSuccess(circleGradeIdMode);
		} else {
			api.listener.onFailure(circleGradeIdMode);
			ViewUtils.showToast(api.context, circleGradeIdMode.msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Network failures pass null rather than a model.
		api.listener.onFailure(null);
	}
}
