/*
 * Sends question requests; the handlers in this package report back through the inherited listener
 * field. loadQuestionList fetches one page of questions. deleteQuestion and removeQuestion post
 * the same delete request but send the reply to different handlers. fetchPrompt asks for
 * new-message status. Every request except loadQuestionList first checks that the network is
 * available.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.prefs.UserPrefs;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

public class QuestionApi extends BaseApi {

  /**
   * Log tag shared with the response handlers of this api.
   */
  static final String TAG = QuestionApi.class.getSimpleName();

  public QuestionApi(Context context) {
    super(context);
  }

  public static boolean isRefreshing = false;

  /**
   * When isRefresh is true, id is left out and the handler clears all stored problems before
   * saving the new page. The page size is fixed at 10, and this request skips the network check.
   */
  public final void loadQuestionList(boolean isRefresh, String id) {
    RequestParams params = new RequestParams();
    String cookie = UserPrefs.getCookie(context);
    params.put("token", UserPrefs.getToken(context));
    if (!isRefresh) {
      params.put("id", id);
    }
    params.put("pageSize", "10");
    QuestionListResponseHandler handler = new QuestionListResponseHandler(this, isRefresh);
    AsyncHttpHelper.addCookieHeader(false, cookie);
    AsyncHttpHelper.post(context, false, "https://webapi.service.example/api/question/list_v2", params, handler);
  }

  /**
   * The handler keeps ids so the parsed result carries them. removeQuestion's handler only checks
   * status and reports a null payload.
   */
  public final void deleteQuestion(String ids) {
    RequestParams params = new RequestParams();
    params.put("image_ids", ids);
    final XXBHttpResponseHandler handler =
        new XXBHttpResponseHandler(context, new DeleteQuestionResponseHandler(this, ids));
    if (NetworkUtils.isNetworkAvailable(context)) {
      AsyncHttpHelper.post(context, false, "https://webapi.service.example/api/question/delete", params, handler);
    } else {
      showLoadingToast();
    }
  }

  public final void removeQuestion(String ids) {
    RequestParams params = new RequestParams();
    params.put("image_ids", ids);
    final XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, new DeleteImageResponseHandler(this));
    if (NetworkUtils.isNetworkAvailable(context)) {
        AsyncHttpHelper.post(context, false, "https://webapi.service.example/api/question/delete", params, handler);
    } else {
        showLoadingToast();
    }
  }

  public final void fetchPrompt() {
    RequestParams params = new RequestParams();
    String cookie = UserPrefs.getCookie(context);
    XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, new PromptResponseHandler(this));
    if (NetworkUtils.isNetworkAvailable(context)) {
      AsyncHttpHelper.addCookieHeader(false, cookie);
      AsyncHttpHelper.post(context, false, "https://webapi.service.example/api/question/prompt", params, handler);
    } else {
      // Offline, the listener is told directly with null, which matches how PromptResponseHandler
      // reports failures, instead of showing a toast.
      listener.onFailure(null);
    }
  }
}
