/*
 * Sends the two collection requests for a special: one asks whether it is collected, and one
 * changes its collection. Each is a form POST carrying the user's cookie. Replies go to
 * CollectResultHandler or CollectBaseHandler, wrapped in an XXBHttpResponseHandler bound to the
 * context, and both report through the listener inherited from BaseApi. With no network, the
 * request is skipped and the listener gets onFailure(null) at once.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.prefs.UserPrefs;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

public final class SpecialCollector extends BaseApi {

    public SpecialCollector(Context context)
    {
        super(context);
    }

    public final void isCollected(int specialId)
    {
        RequestParams params = new RequestParams();
        params.put("special_id", specialId);
        XXBHttpResponseHandler handler = new XXBHttpResponseHandler(
                this.context, new CollectResultHandler(this));
        // The cookie header is set before posting so the request carries the stored user cookie;
        // it is applied even when the request is then skipped for lack of network.
        AsyncHttpHelper.addCookieHeader(false, UserPrefs.getCookie(context));
        if (NetworkUtils.isNetworkAvailable(context))
            AsyncHttpHelper
                    .post(null, false,
                            "https://webapi.service.example/api/collection/hasCollect",
                            params, handler);
        else {
            this.listener.onFailure(null);
            showLoadingToast();
        }
    }

    public final void collectSpecial(int specialId, int collectType)
    {
        RequestParams params = new RequestParams();
        params.put("special_id", specialId);
        // collect_type is sent exactly as given; no range check happens here.
        params.put("collect_type", collectType);
        XXBHttpResponseHandler handler = new XXBHttpResponseHandler(
                this.context, new CollectBaseHandler(this));
        AsyncHttpHelper.addCookieHeader(false, UserPrefs.getCookie(context));
        if (NetworkUtils.isNetworkAvailable(context))
            AsyncHttpHelper
                    .post(null, false,
                            "https://webapi.service.example/api/collection/specialCollect",
                            params, handler);
        else {
            this.listener.onFailure(null);
            showLoadingToast();
        }
    }
}
