/*
 * Logs the raw body, then routes a PraiseMode response to the TopicApi listener. Status 0 with a
 * non-null result calls onSuccess, and any other parsed model calls onFailure and toasts its msg.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.PraiseMode;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class PraiseHandler extends AsyncHttpResponseHandler
{
	final TopicApi api;

	PraiseHandler(TopicApi topicApi)
	{
		this.api = topicApi;
	}

	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		String res = "";
		if (responseBody != null)
			res = new String(responseBody);

		Logger.debug("zt", "发送逛逛帖子的点赞:" + res);

		// A null body leaves res empty, which Gson parses to null, so the early return reports
		// onFailure(null).
		PraiseMode praiseMode = new Gson().fromJson(res, PraiseMode.class);
		if (praiseMode == null)
		{
			this.api.listener.onFailure(null);
			return;
		}
		if ((praiseMode.status == 0) && (praiseMode.result != null))
		{
			this.api.listener.onSuccess(praiseMode);
		}
		else
		{
			this.api.listener.onFailure(praiseMode);
			ViewUtils.showToast(this.api.context, praiseMode.msg);
		}
	}

	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		this.api.listener.onFailure(null);
	}
}
