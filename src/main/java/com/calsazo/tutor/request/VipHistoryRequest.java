/*
 * Fetches one page of the user's VIP purchases from the payment service and parses it with Gson
 * into a VipHistoryModel. It copies each item into the viplist table through the content resolver,
 * then tells the listener. The request goes through a new AsyncHttpClient with the common params
 * added by AsyncHttpHelper, wrapped in XXBHttpResponseHandler. The table is cleared only for a
 * refresh or page 1, so later pages add to the rows already there.
 */
package com.calsazo.tutor.request;

import android.content.ContentValues;
import android.content.Context;

import com.calsazo.tutor.model.VipHistoryModel;
import com.calsazo.tutor.model.VipTable;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import org.apache.http.Header;

/**
 * The user's VIP purchases, a page at a time. Each page is kept in the viplist table (page 1 or a
 * refresh replaces it), where the VIP screen's list reads them. Result: VipHistoryModel.
 */
public final class VipHistoryRequest extends BaseApi {
    public VipHistoryRequest(Context context) {
        super(context);
    }

    /**
     * refresh must not be null, because the success callback unboxes it. refresh and pageNo are
     * final because the anonymous handler reads them when the reply arrives.
     */
    public final void loadHistory(final Boolean refresh, int count, final int pageNo) {
        RequestParams params = new RequestParams();
        params.put("pageno", String.valueOf(pageNo));
        params.put("count", String.valueOf(count));
        // A null context means the request is not grouped under a Context for cancellation.
        new AsyncHttpClient(false, 80, 443).post(null, "https://pay.service.example/payment/api/vip/history",
                com.calsazo.check.AsyncHttpHelper.addCommonParams(params, true),
                new XXBHttpResponseHandler(context, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        VipHistoryModel model;
                        try {
                            // A null body is parsed as an empty string, and malformed JSON is
                            // caught, so both lead to the failure branch below instead of an
                            // exception.
                            model = new Gson().fromJson(responseBody == null ? "" : new String(responseBody), VipHistoryModel.class);
                        } catch (JsonSyntaxException e) {
                            model = null;
                        }
                        // A reply counts as a success only when it parsed, has status 0 and has a
                        // result. Otherwise the listener gets the server's msg, for example status
                        // 3 with a message, or null when nothing parsed.
                        if (model == null || model.status != 0 || model.result == null) {
                            if (listener != null) {
                                listener.onFailure(model == null ? null : model.msg);
                            }
                            return;
                        }
                        // Clearing happens only after the reply is checked, so a failed reload
                        // keeps the old rows. For example, page 3 without a refresh appends its
                        // rows, while page 1 replaces all of them.
                        if (refresh || pageNo == 1) {
                            context.getContentResolver().delete(VipTable.Columns.VIPURL, null, null);
                        }
                        // When data is missing, the table may still have been cleared and the
                        // listener still gets onSuccess with no rows written.
                        if (model.result.data != null) {
                            for (VipHistoryModel.VipItem item : model.result.data) {
                                // Each item gets its own ContentValues and one insert, so a page
                                // of 20 items makes 20 inserts.
                                ContentValues values = new ContentValues();
                                values.put(VipTable.Columns.VIP_TIME, item.time);
                                values.put(VipTable.Columns.VIP_SALESMOBILE, item.salesMobile);
                                values.put(VipTable.Columns.VIP_SALESNAME, item.salesName);
                                values.put(VipTable.Columns.VIP_PAYTYPE, item.payType);
                                values.put(VipTable.Columns.VIP_DESCRIPTION, item.description);
                                values.put(VipTable.Columns.VIP_GOLDTYPE, item.goldType);
                                values.put(VipTable.Columns.VIP_TEACHERMOBILE, item.teacherMobile);
                                values.put(VipTable.Columns.VIP_TEACHERNAME, item.teacherName);
                                values.put(VipTable.Columns.VIP_PAY, item.pay);
                                values.put(VipTable.Columns.VIP_DURATIONDESC, item.durationDesc);
                                values.put(VipTable.Columns.VIP_FEEPERHOURDESC, item.feePerHourDesc);
                                context.getContentResolver().insert(VipTable.Columns.VIPURL, values);
                            }
                        }
                        // The listener is told only after the rows are written, so a screen
                        // reading the table on success sees this page.
                        if (listener != null) {
                            listener.onSuccess(model);
                        }
                    }

                    // A failed transfer also gives onFailure(null), the same value as a reply that
                    // did not parse.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (listener != null) {
                            listener.onFailure(null);
                        }
                    }
                }));
    }
}
