/*
 * Base for payment requests. requestPay posts to the subclass's getPayUrl, and PayResponseHandler
 * then runs the payType 1 flow on a worker thread or the payType 3 flow through startWechatPay.
 * reportPayFailure, queryOrderStatus and notifyTenpaySuccess post to fixed payment endpoints and
 * report through the shared listener. Every post adds the common parameters with
 * AsyncHttpHelper.addCommonParams and wraps its specific handler in an XXBHttpResponseHandler
 * built with the context. Subclasses supply the URL and the onPayResult and onPayError callbacks.
 */
package com.calsazo.tutor.request;

import android.content.Context;
import android.os.Handler;

import com.calsazo.tutor.model.WXPayModel;
import com.calsazo.tutor.wxapi.WechatPayHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

public abstract class PayApi extends BaseApi {
    /**
     * Second reference to the constructor's Context; startWechatPay reads it to build the
     * WechatPayHelper.
     */
    protected Context appContext;

    // 调起微信支付
    static void startWechatPay(PayApi api, WXPayModel model, Handler handler) {
        // Passes the arg and orderNo from the server's WXPayModel result, and hands the caller's
        // Handler on to the helper.
        new WechatPayHelper(api.appContext).startPay(handler, model.result.arg, model.result.orderNo);
    }

    public PayApi(Context ctx) {
        super(ctx);
        this.appContext = ctx;
    }

    public final void requestPay(RequestParams params, int payType, Handler handler) {
        // Each call creates a new client, using ports 80 and 443.
        AsyncHttpClient httpClient = new AsyncHttpClient(false, 80, 443);
        String url = getPayUrl();

        // payType and the caller's Handler travel with the response handler, which picks the
        // payment flow and posts its what codes to that Handler.
        PayResponseHandler handler1 = new PayResponseHandler(this, payType, handler);
        XXBHttpResponseHandler httpHandler = new XXBHttpResponseHandler(context, handler1);

        httpClient.post(null, url, com.calsazo.check.AsyncHttpHelper.addCommonParams(params, true), httpHandler);
    }

    protected final void reportPayFailure(String orderno, String failedstatus, String faileddesc, int platform, boolean vip, int level) {
        AsyncHttpClient httpClient = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("orderno", orderno);
        params.put("failedstatus", failedstatus);
        params.put("faileddesc", faileddesc);
        params.put("platform", platform);
        // The vip level is sent, as a string, only when vip is true.
        if (vip) {
            params.put("vip", String.valueOf(level));
        }
        String url = "https://pay.vendor.example/payment/api/failed";

        PayFailedHandler handler1 = new PayFailedHandler(this);
        XXBHttpResponseHandler httpHandler = new XXBHttpResponseHandler(context, handler1);

        httpClient.post(null, url, com.calsazo.check.AsyncHttpHelper.addCommonParams(params, true), httpHandler);
    }

    protected final void queryOrderStatus(RequestParams params) {
        String url = "https://pay.vendor.example/payment/api/orderStatus";
        
        OrderStatusHandler handler = new OrderStatusHandler(this);
        XXBHttpResponseHandler httpHandler = new XXBHttpResponseHandler(context, handler);

        new AsyncHttpClient(false, 80, 443).post(null, url, com.calsazo.check.AsyncHttpHelper.addCommonParams(params, true), httpHandler);
    }

    protected final void notifyTenpaySuccess(RequestParams params) {
        AsyncHttpClient httpClient = new AsyncHttpClient(false, 80, 443);
        String url = "https://pay.vendor.example/payment/api/tenpay_success";

        TenpayResultHandler handler = new TenpayResultHandler(this);
        XXBHttpResponseHandler httpHandler = new XXBHttpResponseHandler(context, handler);

        httpClient.post(null, url, com.calsazo.check.AsyncHttpHelper.addCommonParams(params, true), httpHandler);
    }


    /**
     * Subclasses return the endpoint that requestPay posts to.
     */
    protected abstract String getPayUrl();
    public abstract void onPayResult(String result, int payType);
    public abstract void onPayError(String platform, String errCode, String errDesc, int payType);
}
