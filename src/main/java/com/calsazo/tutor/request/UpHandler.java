/*
 * Reports a support toggle on a post to the TopicApi listener. The parsed UpModel is stamped with
 * the postId and the new support state from the request, then passed to onSuccess when status is
 * 0. A nonzero status shows the server msg as a toast instead.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.UpModel;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class UpHandler extends AsyncHttpResponseHandler
{
	final TopicApi api;
	final String postId;
	final int support;

	UpHandler(TopicApi topicApi, String postId, int support)
	{
		this.api = topicApi;
		this.postId = postId;
		this.support = support;
	}

	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		try
		{
			if (this.api.listener != null)
			{
				String res = "";
				if (responseBody != null)
					res = new String(responseBody);
				Gson gson = new Gson();
				UpModel upModel = gson.fromJson(res, UpModel.class);
				// The postId and the flipped support come from the constructor arguments, not the
				// response. Support 0 gives isSupport 1, while 1 or any other value gives 0.
				upModel.post_id = this.postId;
				// the request flips the previous support state
				upModel.isSupport = (this.support == 0 ? 1 : 0);
				if (upModel.status == 0)
					this.api.listener.onSuccess(upModel);
				else
					ViewUtils.showToast(this.api.context, upModel.msg);
			}
		}
		catch (Exception e)
		{
			Logger.error(TopicApi.TAG, String.valueOf(e));
		}
	}

	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		if (responseBody != null)
			try
			{
				String response = new String(responseBody);
				JSONObject json = new JSONObject(response);
				if (this.api.listener != null)
					this.api.listener.onFailure(json);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
	}
}
