/*
 * Handles the reply to InteractionTalkRequest.getQuestionIdByAudio by parsing it into a
 * QuestionWhole. Only a parsed reply whose status is the string "0" is passed to the listener as
 * success; all other replies, parse errors and transport failures become onFailure.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.QuestionWhole;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class QuestionIdHandler extends AsyncHttpResponseHandler {
	
	final InteractionTalkRequest request;
	QuestionIdHandler(InteractionTalkRequest request) {
		this.request = request;
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonStr = "";
		if (responseBody != null) {
			jsonStr = new String(responseBody);
		}
		if (request.listener != null) {
			try {
				Gson gson = new Gson();
				QuestionWhole result = gson.fromJson(jsonStr, QuestionWhole.class);
				// Any status other than "0", a missing status, or an empty body that parses to
				// null all count as failure.
				if (result != null && "0".equals(result.status)) { 
					request.listener.onSuccess(result);
				} else {
					request.listener.onFailure(null);
				}
			} catch (JsonSyntaxException e) {
				// Parse errors pass the exception text instead of null.
				request.listener.onFailure("" + e);
			}
		}
	}
	

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Reaches the listener without a null check, so the request must have a listener set.
		request.listener.onFailure(null);
	}

}
