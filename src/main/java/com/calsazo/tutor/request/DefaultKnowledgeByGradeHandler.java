/*
 * Logs the raw body, parses it into a DefaultKnowledgeMode and reports it to the TopicApi
 * listener. The model goes to onSuccess only when its status is 0 and its result is non-null.
 * Other parsed models go to onFailure and have their msg toasted.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.DefaultKnowledgeMode;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class DefaultKnowledgeByGradeHandler extends AsyncHttpResponseHandler
{
	final TopicApi api;

	DefaultKnowledgeByGradeHandler(TopicApi topicApi)
	{
		this.api = topicApi;
	}

	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		String res = "";
		if (responseBody != null)
			res = new String(responseBody);

		Logger.debug("zt", "根据用户的年级ID来获取默认的学科和知识点:" + res);

		// A null body leaves res empty, Gson returns null for it, and the early return reports
		// onFailure(null).
		DefaultKnowledgeMode knowledgeMode = new Gson().fromJson(res, DefaultKnowledgeMode.class);
		if (knowledgeMode == null)
		{
			this.api.listener.onFailure(null);
			return;
		}
		if ((knowledgeMode.status == 0) && (knowledgeMode.result != null))
			this.api.listener.onSuccess(knowledgeMode);
		else
		{
			this.api.listener.onFailure(knowledgeMode);
			ViewUtils.showToast(this.api.context, knowledgeMode.msg);
		}
	}

	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		this.api.listener.onFailure(null);
	}
}
