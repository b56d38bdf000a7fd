/*
 * Parses the reply to the has-collected query into a CollectResultModel and sends it to the
 * SpecialCollector's listener. A reply counts as success only when its status is 0 and a result is
 * present.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.CollectResultModel;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class CollectResultHandler extends AsyncHttpResponseHandler
{
    final SpecialCollector collector;

    CollectResultHandler(SpecialCollector specialCollector)
    {
        super();
        this.collector = specialCollector;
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
        CollectResultModel collect = new Gson().fromJson(data, CollectResultModel.class);
        // An empty or null body parses to null, which is reported as onFailure(null) with no
        // toast.
        if (collect == null) {
            this.collector.listener.onFailure(null);
            return;
        }
        if ((collect.status == 0) && (collect.result != null)) {
            this.collector.listener.onSuccess(collect);
            return;
        }
        // Any other reply, for example status 1, or status 0 with no result, goes to onFailure
        // with the model itself, and its msg is then shown as a toast through the collector's
        // context.
        this.collector.listener.onFailure(collect);
        ViewUtils.showToast(this.collector.context, collect.msg);
    }

    @Override
    public final void onFailure(int errorCode, Header[] headers, byte[] errorResponse, Throwable e)
    {
        this.collector.listener.onFailure(null);
    }
}
