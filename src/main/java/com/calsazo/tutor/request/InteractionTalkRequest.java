/*
 * Sends a student's chat message and looks up a question id for an audio id, each as an
 * asynchronous POST through AsyncHttpHelper. Both methods read the stored token, fill
 * RequestParams, and wrap a dedicated handler (SendMessageHandler or QuestionIdHandler) in
 * XXBHttpResponseHandler. Those handlers parse the reply and report to the listener inherited from
 * BaseApi. When the network check fails, the listener gets onFailure(null) at once and no request
 * is sent.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.activity.InteractionStudyDetailActivity;
import com.calsazo.tutor.prefs.UserPrefs;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

public final class InteractionTalkRequest extends BaseApi {
	
	/**
	 * Holds the same object as the constructor's context, cast to the detail screen type.
	 */
	private InteractionStudyDetailActivity activity;
	
	/**
	 * The context must be an InteractionStudyDetailActivity; any other Context makes the cast
	 * throw ClassCastException at construction.
	 */
	public InteractionTalkRequest(Context context) {
		super(context);
		activity = (InteractionStudyDetailActivity) context;
	}
	
	/**
	 * Every argument is sent as a form field under its own name; the result arrives later through
	 * SendMessageHandler, not through a return value.
	 */
	public final void sendMessage(String studentId, String msg, String img, String teacherOfferId, String teacherOfferType, String teacherOfferDesc,String teacherId, String imageId ,String dialogType){
		RequestParams params = new RequestParams();
		String accessToken = "";
		accessToken = UserPrefs.getToken(context);
		params.put("msg", msg);
		params.put("img", img);
		params.put("teacherOfferId", teacherOfferId);
		params.put("teacherOfferType", teacherOfferType);
		params.put("teacherOfferDesc", teacherOfferDesc);
		params.put("teacherId", teacherId);
		params.put("imageId", imageId);
		params.put("dialogType", dialogType);
		params.put("studentId", studentId);
		SendMessageHandler sendHandler = new SendMessageHandler(InteractionTalkRequest.this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, sendHandler);
		if (NetworkUtils.isNetworkAvailable(context)) {

			// The token is set on the shared helper just before each post, so it carries whatever
			// token is stored at the moment of sending.
			AsyncHttpHelper.setToken(false, accessToken);
			AsyncHttpHelper.post(context, false, "https://webapi.learnapp.example/teacher/api/learnTalk/studentSendMsgWithoutToken", params, handler);
		} else {
			// The listener is called without a null check here, so one must be set before sending
			// while offline.
			listener.onFailure(null);
			showLoadingToast();
		}
	}
	
	/**
	 * Same flow as sendMessage, with audioId as the only field and QuestionIdHandler deciding
	 * success from the reply's status.
	 */
	public final void getQuestionIdByAudio(String audioId){
		RequestParams params = new RequestParams();
		String accessToken = "";
		accessToken = UserPrefs.getToken(context);
		params.put("audioId", audioId);
		QuestionIdHandler questionIdHandler = new QuestionIdHandler(InteractionTalkRequest.this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, questionIdHandler);
		if (NetworkUtils.isNetworkAvailable(context)) {
			
			AsyncHttpHelper.setToken(false, accessToken);
			AsyncHttpHelper.post(context, false, "https://webapi.learnapp.example/teacher/api/learnTalk/getQuestionIdForStudent", params, handler);
		} else {
			listener.onFailure(null);
			showLoadingToast();
		}
	}

}
