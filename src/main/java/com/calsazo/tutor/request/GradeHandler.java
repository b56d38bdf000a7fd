/*
 * Routes a grade response to the TopicApi listener. A GradeMode with status 0 and a non-null
 * result succeeds, and any other parsed model fails with its msg toasted.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.model.GradeMode;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class GradeHandler extends AsyncHttpResponseHandler
{
	final TopicApi api;

	GradeHandler(TopicApi topicApi)
	{
		api = topicApi;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		String json = "";// 返回给GradeMode对应的json数据.
		if (responseBody != null)
			json = new String(responseBody);
		// When this returns null, as for an empty body, the listener gets onFailure(null) and no
		// toast is shown.
		GradeMode gradeMode = UserApi.fromJsonOrNull(json, GradeMode.class);
		if (gradeMode == null)
		{
			api.listener.onFailure(null);
			return;
		}
		if ((gradeMode.status == 0) && (gradeMode.result != null))
		{
			api.listener.onSuccess(gradeMode);
		}
		else
		{
			api.listener.onFailure(gradeMode);
			ViewUtils.showToast(api.context, gradeMode.msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		api.listener.onFailure(null);
	}
}
