/*
 * Decodes a reply into a WhoAddAmountModel for the FriendApi listener, with the same checks as
 * WhoAddAmountHandler: success needs a non-null model and result, and parse errors are reported as
 * text.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.WhoAddAmountModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class WhoAddAmountSecondHandler extends AsyncHttpResponseHandler {
    final FriendApi api;

    WhoAddAmountSecondHandler(FriendApi friendApi)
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
        // Nothing is parsed or reported when the listener is null.
        if (api.listener != null) {
            try {
                WhoAddAmountModel amountModel = new Gson().fromJson(data, WhoAddAmountModel.class);
                // For example, a body such as {} gives a model whose result is null, so it reports
                // onFailure(null).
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
        // The failure path discards the code, the body and the throwable, and reports null.
        api.listener.onFailure(null);
    }
}
