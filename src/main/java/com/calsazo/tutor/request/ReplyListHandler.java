/*
 * Handles the reply to ReplyRequest.loadReplies by parsing it into an AnswerDetailOuterWhole. Any
 * parsed reply with a non-null result is success, even with no topics. Otherwise the server
 * message is toasted on whichever activity the request's mode selected, and the listener gets
 * onFailure(null).
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.AnswerDetailOuterWhole;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.LoginUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ReplyListHandler extends AsyncHttpResponseHandler {
	final ReplyRequest request;
	
	ReplyListHandler(ReplyRequest request) {
		this.request = request;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = "";
		if (responseBody != null) {
			json = new String(responseBody);
		}
		if (request.listener != null) {
			Gson gson = new Gson();
			try {
				AnswerDetailOuterWhole listAll = gson.fromJson(json, AnswerDetailOuterWhole.class);

				// Logs the id of the thread running the callback, to show where listener calls
				// execute.
				Logger.e(request.tag, "AsyncHttpResponseHandler Thread id is " + Thread.currentThread().getId());
				Logger.e(request.tag, "AsyncHttpResponseHandler Thread id is " + Thread.currentThread().getId());
				
				if (listAll != null && (listAll.result != null)) {
					request.listener.onSuccess(listAll);
				} else {
					// Mode chooses the toast target: "answer" uses answerActivity, "subject" uses
					// subjectActivity, and any other mode shows no toast.
					if (listAll != null && "answer".equals(request.mode)) {
						LoginUtil.showToast(request.answerActivity, listAll.msg);
					}else if(listAll != null && "subject".equals(request.mode)){
						LoginUtil.showToast(request.subjectActivity, listAll.msg);
					}

					request.listener.onFailure(null);
				}

			} catch (JsonSyntaxException e) {
				// Malformed JSON reports the exception text.
				request.listener.onFailure("" + e);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		request.listener.onFailure(null);
	}
}
