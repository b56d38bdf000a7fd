/*
 * Posts a question id and page number to the question-detail endpoint and leaves parsing of the
 * reply to a ModelResponseHandler typed to PASingleModel. That handler receives this request, for
 * its listener, and the optional loading dialog. When the device is offline, the listener gets
 * onFailure(null) at once and nothing is sent.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.model.PASingleModel;
import com.calsazo.tutor.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * A question with its answers, by question id. Result: PASingleModel.
 */
public final class QuestionRequest extends BaseApi {
    public QuestionRequest(Context context) {
        super(context);
    }

    /**
     * showDialog decides whether a LoadingDialog is created and shown; when it is false, null goes
     * to the handler, so no dialog is involved.
     */
    public final void fetch(String questionId, int page, boolean showDialog) {
        // The network check comes before the dialog, so an offline call never shows one.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.put("question_id", questionId);
        // The page is sent as its decimal string, for example page 2 becomes "2".
        params.put("pageNo", String.valueOf(page));
        LoadingDialog loadingDialog = null;
        if (showDialog) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
        }
        AsyncHttpHelper.post(context, false, "https://webapi.tutor-app.example/api/question/detail", params,
                new XXBHttpResponseHandler(context, new ModelResponseHandler<PASingleModel>(this, PASingleModel.class,
                        null, loadingDialog)));
    }
}
