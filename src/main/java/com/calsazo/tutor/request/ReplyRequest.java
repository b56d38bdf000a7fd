/*
 * Loads and creates replies for a topic, posting form fields through AsyncHttpHelper and handing
 * replies to ReplyListHandler or ReplyCreateHandler. The mode string passed to the constructor
 * decides which activity type the context is cast to, and those handlers later use that activity
 * for toasts. Both methods set the stored token on the helper before posting and report offline
 * failure at once.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.activity.AnswerDetailActivity;
import com.calsazo.tutor.activity.SubjectDetailActivity;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

public class ReplyRequest extends BaseApi {
	final String tag = ReplyRequest.class.getName();
	
	/**
	 * Read by ReplyListHandler to pick the toast target; only "answer" and "subject" set an
	 * activity.
	 */
	String mode;
	
	AnswerDetailActivity answerActivity;
	SubjectDetailActivity subjectActivity; 
	
	/**
	 * The context must match the mode's activity type or the cast throws; other modes leave both
	 * activity fields null.
	 */
	public ReplyRequest(String mode, Context context) {
		super(context);
		this.mode = mode;
		if ("answer".equals(mode)) {
			answerActivity = (AnswerDetailActivity)context;
		}else if("subject".equals(mode)){
			subjectActivity = (SubjectDetailActivity)context;
		}
	}

	/**
	 * Sends pullType as "type" with a fixed count of "10"; results arrive through
	 * ReplyListHandler.
	 */
	public final void loadReplies(int pullType, String topicId, long time, String userId, String reset) {
		String url = "https://webapi.learnapp.example/api/studyreply/replylist";
		RequestParams params = new RequestParams();

		String accessToken = UserPrefs.getToken(context);

		UserPrefs.getUserId(context);

		params.put("type", String.valueOf(pullType));
		params.put("count", "10");
		params.put("topic_id", topicId);
		params.put("user_id", userId);
		// The tag field is added only when reset is exactly "1"; other values and null omit it.
		if("1".equals(reset)) params.put("tag", reset);
		
		// pull type 2 loads replies older than the given time
		if (2 == pullType) {
			// For pullType 1 the time argument is ignored and not sent.
			params.put("time", String.valueOf(time));
		}
		ReplyListHandler listHandler = new ReplyListHandler(this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, listHandler);
		if (NetworkUtils.isNetworkAvailable(context)) {
			AsyncHttpHelper.setToken(false, accessToken);
			Logger.e(tag, "url is " + url);
			AsyncHttpHelper.post(context, false, url, params, handler);
		} else {
			// Offline, the listener is called without a null check, so it must be set first.
			listener.onFailure(null);
		}
	}
	
	/**
	 * 发送答案
	 */
	public final void createReply(String id, String content, String url, String userId, String userRole) {
		String accessToken = "";
		// Fields go under server names: id as topic_id, url as image_url, userId as reply_user_id,
		// userRole as user_type.
		RequestParams params = new RequestParams();
		accessToken = UserPrefs.getToken(context);
		params.put("topic_id", id);
		params.put("content", content);
		params.put("image_url", url);
		params.put("reply_user_id", userId);
		params.put("user_type", userRole);
		ReplyCreateHandler createHandler = new ReplyCreateHandler(ReplyRequest.this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, createHandler);	
		if (NetworkUtils.isNetworkAvailable(context)) {	
			AsyncHttpHelper.setToken(false, accessToken);
			// The outcome is decided by ReplyCreateHandler from the reply's status.
			AsyncHttpHelper.post(context,  false, "https://webapi.learnapp.example/api/studyreply/create", params, handler);	
		} else {
			listener.onFailure(null);
			showLoadingToast();
		}
	}

}
