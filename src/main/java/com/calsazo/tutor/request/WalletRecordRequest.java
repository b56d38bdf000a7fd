/*
 * Serves two queries to the payment service through one private post helper, which adds the common
 * params and sends through a new AsyncHttpClient wrapped in XXBHttpResponseHandler. loadRecords
 * leaves parsing to a ModelResponseHandler for AudioWalletModel. loadRecordDetail parses the reply
 * itself and tags the model with the list group that asked, so the listener knows which group to
 * fill. Neither method checks the network before sending.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.tutor.model.AudioWalletDetailModel;
import com.calsazo.tutor.model.AudioWalletModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import org.apache.http.Header;

/**
 * The wallet's records: a page of days (AudioWalletModel), and the records of one day
 * (AudioWalletDetailModel, marked with the list group that asked for it).
 */
public final class WalletRecordRequest extends BaseApi {
    /**
     * Each path is appended to this host, for example "/payment/api/wallet/records".
     */
    static final String HOST = "https://pay.service.example";

    public WalletRecordRequest(Context context) {
        super(context);
    }

    /**
     * A null context leaves the request ungrouped for cancellation by Context. Every call builds a
     * new client instead of sharing one.
     */
    private void post(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        new AsyncHttpClient(false, 80, 443).post(null, HOST + path, com.calsazo.check.AsyncHttpHelper.addCommonParams(params, true),
                new XXBHttpResponseHandler(context, handler));
    }

    /**
     * A page of 10 days of records. Result: AudioWalletModel.
     */
    public final void loadRecords(Boolean isRefresh, int pageNo, int page) {
        // page is what goes out as pageno, for example page 2 becomes "2". count is the fixed
        // string "10".
        RequestParams params = new RequestParams();
        params.put("pageno", String.valueOf(page));
        params.put("count", "10");
        post("/payment/api/wallet/records", params, new ModelResponseHandler<AudioWalletModel>(this, AudioWalletModel.class));
    }

    /**
     * The records of the day date, for list group groupPosition. Result: AudioWalletDetailModel.
     */
    public final void loadRecordDetail(Boolean isRefresh, int pageNo, long date, final int groupPosition) {
        // groupPosition is final because the anonymous handler reads it later. date is sent as its
        // decimal long value, and no count is sent.
        RequestParams params = new RequestParams();
        params.put("date", String.valueOf(date));
        params.put("pageno", String.valueOf(pageNo));
        post("/payment/api/wallet/recordDetail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // With no listener the reply is not even parsed.
                if (listener == null) {
                    return;
                }
                AudioWalletDetailModel model;
                try {
                    // A null body becomes an empty string, and malformed JSON is caught; either
                    // way the result is the failure branch.
                    model = new Gson().fromJson(responseBody == null ? "" : new String(responseBody), AudioWalletDetailModel.class);
                } catch (JsonSyntaxException e) {
                    model = null;
                }
                // Only status 0 succeeds. The group is set on the model before onSuccess, so a
                // request made for group 4 arrives with groupPosition 4.
                if (model != null && model.status == 0) {
                    model.groupPosition = groupPosition;
                    listener.onSuccess(model);
                } else {
                    // The listener gets the server's msg when the reply parsed, and null when it
                    // did not.
                    listener.onFailure(model == null ? null : model.msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed transfer gives onFailure(null), the same value as a reply that did not
                // parse.
                if (listener != null) {
                    listener.onFailure(null);
                }
            }
        });
    }
}
