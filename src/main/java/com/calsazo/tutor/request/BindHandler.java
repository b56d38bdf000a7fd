/*
 * Routes a bind response to the listener of the TopicApi it was built with. Status 0 with a
 * non-null result.url succeeds, and any other parsed model fails and has its msg toasted.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.BindModel;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class BindHandler extends AsyncHttpResponseHandler
{
	final TopicApi api;

	BindHandler(TopicApi topicApi)
	{
		this.api = topicApi;
	}

	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		String res = "";
		if (responseBody != null)
			res = new String(responseBody);
		// A null body leaves res empty, which Gson parses to null, so the listener gets
		// onFailure(null).
		BindModel bindModel = new Gson().fromJson(res, BindModel.class);
		if (bindModel == null)
			this.api.listener.onFailure(null);
		else if ((bindModel.status == 0) && (bindModel.result != null) && (bindModel.result.url != null))
			this.api.listener.onSuccess(bindModel);
		else
		{
			this.api.listener.onFailure(bindModel);
			ViewUtils.showToast(this.api.context, bindModel.msg);
		}
	}

	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		this.api.listener.onFailure(null);
	}
}
