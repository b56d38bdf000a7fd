/*
 * Parses one level of the knowledge tree into KnowledgeResult and returns it tagged with the level
 * it was requested for, so one listener can serve every level. Failures report only that level
 * number.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.KnowledgeResult;
import com.calsazo.tutor.model.KnowledgeResultWithType;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class KnowledgeResultHandler extends AsyncHttpResponseHandler {
	final VideoApi api;
	/**
	 * Holds the level value passed in by loadKnowledgeTree.
	 */
	final int type;

	KnowledgeResultHandler(VideoApi videoApi, int type) {
		api = videoApi;
		this.type = type;
	}

	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		Logger.e("VideoApi", "statusCode : " + statusCode + " error : "
				+ error.toString());
		// The listener receives the level rather than an error message, so a caller can tell which
		// tree step failed.
		api.listener.onFailure(type);
	}

	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (api.listener != null) {
			String json = "";
			if (responseBody == null) {
				json = "";
			} else {
				json = new String(responseBody);
			}
			Logger.e("VideoApi", "response : " + json);
			Gson gson = new Gson();
			try {
				KnowledgeResult knowledgeResult = gson
						.fromJson(json, KnowledgeResult.class);
				// A null model or a missing result list gives no callback. Only
				// JsonSyntaxException reaches onFailure; other exceptions are just logged.
				if ((knowledgeResult != null)
						&& (knowledgeResult.result != null)) {
					KnowledgeResultWithType knowledgeResultWithType = new KnowledgeResultWithType(
							knowledgeResult, type);
					api.listener.onSuccess(knowledgeResultWithType);
				}
			} catch (JsonSyntaxException e) {
				api.listener.onFailure(type);
			} catch (Exception e) {
				Logger.logException("VideoApi", String.valueOf(e));
			}
		}
	}
}
