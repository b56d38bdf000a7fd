/*
 * Decodes a reply into a WhoAddAmountModel for the FriendApi listener. It reports onSuccess only
 * when the model and its result are non-null, and onFailure with null or with the parse error text
 * otherwise.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.WhoAddAmountModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class WhoAddAmountHandler extends AsyncHttpResponseHandler {
    final FriendApi api;

    WhoAddAmountHandler(FriendApi friendApi)
    {
        super();
        this.api = friendApi;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] retVal)
    {
        String data = "";
        if (retVal == null) {
            data = "";
        } else {
            data = new String(retVal);
        }
        // With no listener set, the body is neither parsed nor reported.
        if (api.listener != null) {
            try {
                WhoAddAmountModel amountModel = new Gson().fromJson(data, WhoAddAmountModel.class);
                // An empty body gives a null model, and a body without result gives a null result;
                // both fall to onFailure(null).
                if ((amountModel != null) && (amountModel.result != null)) {
                    api.listener.onSuccess(amountModel);
                } else {
                    api.listener.onFailure(null);
                }
            } catch (JsonSyntaxException e) {
                api.listener.onFailure(e.toString());
            }
        }
    }

    @Override
    public final void onFailure(int errorCode, Header[] headers,
                                byte[] errorResponse, Throwable e) {
        // Transport errors report null regardless of the code or throwable.
        api.listener.onFailure(null);
    }
}
