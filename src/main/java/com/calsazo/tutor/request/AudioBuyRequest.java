package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.tutor.model.BuyModel;
import com.calsazo.tutor.model.ChargeCategoriesListModel;
import com.calsazo.tutor.model.ChargeCategoryDetailResult;
import com.calsazo.tutor.model.ExerciseBookListInMemberTimeResult;
import com.calsazo.tutor.model.XxbMemberHistoryModel;
import com.calsazo.tutor.model.XxbMemberInfoResult;
import com.calsazo.tutor.widget.LoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * 购买相关API网络请求: buying a teacher's audio or whiteboard with gold, and the membership (its
 * state, price list, one price's details, payment and history, the exercise sets it opens).
 * Membership payments go through PayApi like the other charges.
 */
public final class AudioBuyRequest extends PayApi {
    static final String GOLD_HOST = "https://pay.tutor-app.example";
    static final String MEMBER_HOST = "https://pay.service.example";

    public AudioBuyRequest(Context context) {
        super(context);
    }

    private void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);
        new AsyncHttpClient(true, 80, 443).post(null, url, com.calsazo.check.AsyncHttpHelper.addCommonParams(params, true),
                responseHandler);
    }

    @Override
    protected final String getPayUrl() {
        return MEMBER_HOST + "/payment/api/member/charge";
    }

    @Override
    public final void onPayError(String out_trade_no, String type, String error_message, int paySeq) {
        super.reportPayFailure(out_trade_no, type, error_message, paySeq, false, -1);
    }

    @Override
    public final void onPayResult(String result, int paySeq) {
        RequestParams params;
        if (paySeq == 1) {
            params = new RequestParams();
            params.put("orderno", result);
            queryOrderStatus(params);
        } else if (paySeq == 3) {
            params = new RequestParams();
            params.put("orderno", result);
            notifyTenpaySuccess(params);
        }
    }

    /**
     * Reports a membership payment that did not go through.
     */
    public final void reportPayResult(String orderNo, String code, String desc, int platform) {
        onPayError(orderNo, code, desc, platform);
    }

    /**
     * Buys an audio (type 1) or a whiteboard (type 2) with gold. showDialog shows a loading dialog
     * while it runs. Result: BuyModel; a refusal hands on the server's msg.
     */
    public final void buy(String audioId, int type, boolean showDialog) {
        RequestParams params = new RequestParams();
        params.put("audio_id", audioId);
        params.put("type", String.valueOf(type));
        LoadingDialog loadingDialog = null;
        if (showDialog) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
        }
        post(GOLD_HOST + "/payment/api/buyAudio", params,
                new ModelResponseHandler<BuyModel>(this, BuyModel.class, null, loadingDialog));
    }

    /**
     * A page of the exercise sets the membership opened. Result: the page,
     * ExerciseBookListInMemberTimeResult.ExerciseBookListInMemberTimeModel.
     */
    public final void loadBoughtList(int pageNo) {
        RequestParams params = new RequestParams();
        params.put("pageno", String.valueOf(pageNo));
        params.put("count", "20");
        post(MEMBER_HOST + "/payment/api/member/exercises", params,
                new ModelResponseHandler<ExerciseBookListInMemberTimeResult>(this, ExerciseBookListInMemberTimeResult.class, true));
    }

    /**
     * The user's membership. Result: XxbMemberInfoResult.
     */
    public final void loadCategories() {
        post(MEMBER_HOST + "/payment/api/member/info", new RequestParams(),
                new ModelResponseHandler<XxbMemberInfoResult>(this, XxbMemberInfoResult.class));
    }

    /**
     * The membership price list. Result: ChargeCategoriesListModel.
     */
    public final void loadCategoryList() {
        post(MEMBER_HOST + "/payment/api/member/chargeCategories", new RequestParams(),
                new ModelResponseHandler<ChargeCategoriesListModel>(this, ChargeCategoriesListModel.class));
    }

    /**
     * What buying one price of the list gives (its period and price). Result: ChargeCategoryDetailResult.
     */
    public final void send(String categoryId) {
        RequestParams params = new RequestParams();
        params.put("chargeCateId", categoryId);
        post(MEMBER_HOST + "/payment/api/member/chargeCategoryDetail", params,
                new ModelResponseHandler<ChargeCategoryDetailResult>(this, ChargeCategoryDetailResult.class));
    }

    /**
     * A page of the user's membership purchases. Result: XxbMemberHistoryModel.
     */
    public final void loadHistory(int pageNo) {
        RequestParams params = new RequestParams();
        params.put("pageno", String.valueOf(pageNo));
        params.put("count", "20");
        post(MEMBER_HOST + "/payment/api/member/history", params,
                new ModelResponseHandler<XxbMemberHistoryModel>(this, XxbMemberHistoryModel.class));
    }
}
