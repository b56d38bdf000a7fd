package com.calsazo.tutor.request;

import android.content.Context;
import android.text.TextUtils;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.model.MyQuestionListModel;
import com.calsazo.tutor.model.MySubjectBookModel;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * The user's questions put to teachers, and the exercise books of the user's subjects.
 */
public final class QuestionLoader extends BaseApi {
    public QuestionLoader(Context context) {
        super(context);
    }

    private void post(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutor-app.example" + path, params,
                    new XXBHttpResponseHandler(context, handler));
        } else if (listener != null) {
            listener.onFailure(null);
        }
    }

    /**
     * The user's questions, newest first; a refresh starts from the newest, otherwise those older
     * than question questionId. Result: MyQuestionListModel.
     */
    public final void loadQuestionList(Boolean isRefresh, String questionId) {
        RequestParams params = new RequestParams();
        if (!isRefresh && !TextUtils.isEmpty(questionId)) {
            params.put("id", questionId);
        }
        params.put("count", "10");
        post("/api/question/myQuestions", params, new ModelResponseHandler<MyQuestionListModel>(this, MyQuestionListModel.class));
    }

    /**
     * A page of the user's subject exercise books (page 1 on a refresh). Result: MySubjectBookModel.
     */
    public final void loadSubjectBooks(Boolean isRefresh, int pageNo) {
        RequestParams params = new RequestParams();
        params.put("pageno", String.valueOf(isRefresh ? 1 : pageNo));
        params.put("count", "10");
        post("/api/question/mySubjectBooks", params, new ModelResponseHandler<MySubjectBookModel>(this, MySubjectBookModel.class));
    }
}
