/*
 * Parses a post list reply, stores its topics through PostStore and reports it to the listener in
 * the PostCallbackHolder. When requestType is 1, stored posts are cleared before saving. The
 * listener is told of success only when result and result.topics are both present; a reply without
 * result only toasts the server message on the application context.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.data.PostStore;
import com.calsazo.tutor.model.PostWhole;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class PostListHandler extends AsyncHttpResponseHandler {
	final int requestType;
	final PostCallbackHolder holder;

	PostListHandler(PostCallbackHolder holder, int requestType) {
		this.holder = holder;
		this.requestType = requestType;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonStr = "";
		if (responseBody != null) {
			jsonStr = new String(responseBody);
		}
		// With no listener the reply is ignored entirely, including the clear and the save.
		if (holder.listener != null) {
			Gson gson = new Gson();
			try {
				PostWhole postWhole = gson.fromJson(jsonStr, PostWhole.class);
				Logger.e("", "success.....");

                // request type 1 clears the stored posts first
                if (1 == requestType) {
					PostStore.clearPosts(holder.dataContext, "");
				}

                // A result with null topics falls through with no callback and no toast, so the
                // caller hears nothing.
                if (postWhole != null && postWhole.result != null) {
                    if (postWhole.result.topics != null) {
                        PostStore.savePosts(holder.context, postWhole.result.topics, "");
                        if (postWhole != null) holder.listener.onSuccess(postWhole);
                    }
                } else if (postWhole != null) {
                    // Only toasts; the listener gets neither success nor failure in this case.
                    ViewUtils.showToast(EDUApplication.getInstance(), postWhole.msg);
                }

			} catch (JsonSyntaxException e) {
				// Malformed JSON reports the exception text as the failure argument.
				holder.listener.onFailure("" + e);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		holder.listener.onFailure(null);
	}
}
