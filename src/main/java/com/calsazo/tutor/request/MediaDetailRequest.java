/*
 * Posts a media id and page number to the mediaDetail endpoint and lets ModelResponseHandler parse
 * the reply into a QuestionMoreMediasResult for the listener. When the device is offline, it
 * reports onFailure(null) at once and never sends the request. An optional loading dialog covers
 * the request while it is in flight.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.model.QuestionMoreMediasResult;
import com.calsazo.tutor.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * One teacher explanation with the others of its question, a page at a time. Result:
 * QuestionMoreMediasResult.
 */
public final class MediaDetailRequest extends BaseApi {
    public MediaDetailRequest(Context context) {
        super(context);
    }

    /**
     * page is sent as its decimal text; for example, page 2 is sent as "2".
     */
    public final void load(String mediaId, int page, boolean showDialog) {
        RequestParams params = new RequestParams();
        params.put("media_id", mediaId);
        params.put("pageNo", String.valueOf(page));
        // The offline check comes before the dialog is created, so an offline call never shows a
        // dialog.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }
        LoadingDialog loadingDialog = null;
        if (showDialog) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
        }
        // The null failure object makes a non-zero status hand the server's msg to onFailure.
        // ModelResponseHandler dismisses the dialog on every outcome, including a parse failure or
        // a transport failure.
        AsyncHttpHelper.post(context, false, "https://webapi.tutor-app.example/api/question/mediaDetail", params,
                new XXBHttpResponseHandler(context, new ModelResponseHandler<QuestionMoreMediasResult>(this,
                        QuestionMoreMediasResult.class, null, loadingDialog)));
    }
}
