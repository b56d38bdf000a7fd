/*
 * Turns the reply to a collect request into a BaseModel and passes it to the listener of the
 * SpecialCollector that created this handler. A transport failure reaches that same listener as
 * onFailure(null).
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.BaseModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class CollectBaseHandler extends AsyncHttpResponseHandler {
    final SpecialCollector collector;

    CollectBaseHandler(SpecialCollector specialCollector)
    {
        super();
        this.collector = specialCollector;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] retVal)
    {
        // A null body becomes an empty string, for which Gson returns null, so onSuccess can
        // receive a null model; non-null bytes are decoded with the platform default charset.
        String data = "";
        if (retVal == null) {
            data = "";
        } else {
            data = new String(retVal);
        }
        // Nothing here checks the status or catches JsonSyntaxException, so a malformed body
        // throws out of this method.
        BaseModel collect = new Gson().fromJson(data, BaseModel.class);
        this.collector.listener.onSuccess(collect);
    }

    @Override
    public final void onFailure(int errorCode, Header[] headers,
                                byte[] errorResponse, Throwable e) {
        this.collector.listener.onFailure(null);
    }
}
