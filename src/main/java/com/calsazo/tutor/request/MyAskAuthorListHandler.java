/*
 * Turns the author-list reply into an AnswerDetailOuterWhole and reports it to the listener of the
 * MyAskAuthorListRequest that created it. A reply counts as success only when both result and
 * result.topics are present. Otherwise any server message is toasted on the request's
 * SubjectDetailActivity and the listener gets onFailure(null).
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.AnswerDetailOuterWhole;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.LoginUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class MyAskAuthorListHandler extends AsyncHttpResponseHandler {
	final MyAskAuthorListRequest request;

	MyAskAuthorListHandler(MyAskAuthorListRequest request) {
		this.request = request;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonStr = "";
		// A null body leaves an empty string, which Gson parses to null, so it ends in the plain
		// onFailure(null) path with no toast.
		if (responseBody != null) {
			jsonStr = new String(responseBody);
		}
		if (request.listener != null) {
			Gson gson = new Gson();
			try {
				AnswerDetailOuterWhole listAll = gson.fromJson(jsonStr, AnswerDetailOuterWhole.class);
				if (listAll != null && (listAll.result != null && listAll.result.topics != null)) {
					
					if (listAll.result != null) request.listener.onSuccess(listAll);
				} else {
					// The toast needs a parsed object; an unparsable or empty reply skips it and
					// only reports failure.
					if (listAll != null) LoginUtil.showToast(request.subjectActivity, listAll.msg);
					request.listener.onFailure(null);
				}
			} catch (JsonSyntaxException e) {
				// Malformed JSON passes the exception text as the failure argument instead of
				// null.
				request.listener.onFailure("" + e);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Transport failures reach the listener without a null check and are also logged under the
		// request's tag.
		request.listener.onFailure(null);
		Logger.e(request.tag, "failed......");
	}
}
