/*
 * Parses a response into a DefaultKnowledgeMode for the TopicApi listener. Status 0 with a
 * non-null result goes to onSuccess, any other parsed model goes to onFailure with its msg
 * toasted, and a network failure reports onFailure(null).
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.DefaultKnowledgeMode;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class DefaultKnowledgeHandler extends AsyncHttpResponseHandler
{
	final TopicApi api;

	DefaultKnowledgeHandler(TopicApi topicApi)
	{
		this.api = topicApi;
	}

	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		String res = "";
		if (responseBody != null)
			res = new String(responseBody);
		// An empty body parses to null, which is reported as onFailure(null) with no toast.
		DefaultKnowledgeMode knowledgeMode = new Gson().fromJson(res, DefaultKnowledgeMode.class);
		if (knowledgeMode == null)
			this.api.listener.onFailure(null);
		else if ((knowledgeMode.status == 0) && (knowledgeMode.result != null))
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
