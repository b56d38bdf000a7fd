package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.DefaultGradeAndSubjectMode;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Status 0 with a non-null result calls onSuccess. Otherwise the parsed model goes to onFailure
 * and its msg is shown as a toast; an empty body passes null to onFailure.
 */
final class DefaultGradeAndSubjectHandler extends AsyncHttpResponseHandler
{
	final TopicApi api;

	DefaultGradeAndSubjectHandler(TopicApi topicApi)
	{
		this.api = topicApi;
	}

	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		String res = "";
		if (responseBody != null)
			res = new String(responseBody);
		DefaultGradeAndSubjectMode gradeMode = new Gson().fromJson(res, DefaultGradeAndSubjectMode.class);
		if (gradeMode == null)
			this.api.listener.onFailure(null);
		else if ((gradeMode.status == 0) && (gradeMode.result != null))
			this.api.listener.onSuccess(gradeMode);
		else
		{
			this.api.listener.onFailure(gradeMode);
			ViewUtils.showToast(this.api.context, gradeMode.msg);
		}
	}

	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		// Network failures pass null instead of a model, so listeners must check for it.
		this.api.listener.onFailure(null);
	}
}
