/*
 * Turns the chapter-list response into a ChapterModel and hands it to the VideoApi listener,
 * wrapped with the request's isUpdate flag and type. Transport failures and malformed JSON both go
 * to the listener's onFailure.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.ChapterModel;
import com.calsazo.tutor.model.ChapterModelWithParams;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ChapterHandler extends AsyncHttpResponseHandler {
	final VideoApi api;
	final boolean isUpdate;
	final int type;

	/**
	 * isUpdate and type are not sent anywhere by this class; they are carried back so the listener
	 * can tell which loadChapters call produced the result.
	 */
	ChapterHandler(VideoApi videoApi, boolean isUpdate, int type) {
		api = videoApi;
		this.isUpdate = isUpdate;
		this.type = type;
	}

	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		api.listener.onFailure(null);
	}

	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = "";
		if (responseBody == null) {
			json = "";
		} else {
			json = new String(responseBody);
		}
		Gson gson = new Gson();
		try {
			ChapterModel chapterModel = gson
					.fromJson(json, ChapterModel.class);
			ChapterModelWithParams chapterModelWithParams = new ChapterModelWithParams(
					chapterModel, isUpdate, type);
			// A null model, as Gson returns for an empty body, produces no callback at all.
			if (chapterModel != null)
				api.listener.onSuccess(chapterModelWithParams);
		} catch (JsonSyntaxException e) {
			api.listener.onFailure(e.toString());
		}
	}
}
