/*
 * Asks the server for one page of authors for a topic, posting the page number, a fixed page size
 * and the topic id. The reply is handled by MyAskAuthorListHandler, which reads this object's
 * listener, tag and subjectActivity.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.activity.SubjectDetailActivity;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

public class MyAskAuthorListRequest extends BaseApi {
	/**
	 * Log tag, also used by MyAskAuthorListHandler for its failure log.
	 */
	final String tag = MyAskAuthorListRequest.class.getName();

	/**
	 * Target for the handler's error toasts; set only by the constructor's cast.
	 */
	SubjectDetailActivity subjectActivity;
	
	public MyAskAuthorListRequest(Context context) {
		super(context);
		// Throws ClassCastException unless the context is a SubjectDetailActivity.
		subjectActivity = (SubjectDetailActivity)context;
	}
	
	public final void loadAuthors(int currentPage, String topicId) {
		String url = "https://webapi.learnapp.example/api/studyreply/myaskauthorlist";
		RequestParams params = new RequestParams();
		
		UserPrefs.getUserId(context);
		UserPrefs.getToken(context);
		
		params.put("pageno", currentPage);
		// Page size is fixed at 10 items, so page 2 covers the second block of 10.
		params.put("count", 10);
		params.put("topic_id", topicId);
		
		MyAskAuthorListHandler handler = new MyAskAuthorListHandler(this);
		XXBHttpResponseHandler httpHandler = new XXBHttpResponseHandler(context, handler);
		
		if (NetworkUtils.isNetworkAvailable(context)) { 
			Logger.e(tag, "url is " + url);
			AsyncHttpHelper.post(context, false, url, params, httpHandler);
		} else {
			// Offline failure is reported only when a listener is set; with none the call does
			// nothing.
			if(listener != null) listener.onFailure(null);
		}
	}

}
