/*
 * Shows a course price screen where the title opens the evaluation list and the pay button starts
 * a charge request through payTask, which loadData creates and wires. Results return through the
 * BasePayFragment callbacks. A successful payment or callback is replayed as onActivityResult with
 * code 20000 or 20001, which hands the order to a PayOrderPoller. A failure reports an error to
 * the charge API.
 */
package com.calsazo.tutor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calsazo.tutor.BasePayFragment;
import com.calsazo.tutor.EvaluateListActivity;
import com.calsazo.tutor.PayOrderPoller;
import com.calsazo.tutor.R;
import com.calsazo.tutor.model.PayModel;
import com.calsazo.tutor.pay.PayType;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.PayChargeApi;
import com.calsazo.tutor.util.LoginUtil;
import com.loopj.android.http.RequestParams;

public class CoursePurchaseFragment extends BasePayFragment implements View.OnClickListener, ApiListener {
    /**
     * Created on the first qualifying result and reused afterwards.
     */
    PayOrderPoller payHelper = null;

    private View rootView;
    private TextView titleView;
    private TextView hiddenViewA;
    private TextView hiddenViewB;
    private Button payButton;
    private int purchaseType;

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.course_price_pay, null);
        titleView = ((TextView) rootView.findViewById(R.id.course_price_titile));
        hiddenViewA = (TextView) rootView.findViewById(R.id.coures_price_title_void1);
        hiddenViewB = (TextView) rootView.findViewById(R.id.coures_price_title_void2);
        payButton = ((Button) rootView.findViewById(R.id.learn_pay_pay_btn));
        hiddenViewA.setVisibility(View.GONE);
        hiddenViewB.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setOnClickListener(this);
        payButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void onResumeView() {
    }

    @Override
    protected final void loadData() {
        payTask = new PayChargeApi(activity);
        payTask.setListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the pay button, here only the title, opens the evaluation list with
        // a slide-from-top transition.
        switch (v.getId()) {
            default: {
                Activity activity = getActivity();
                Intent intent = new Intent(activity, EvaluateListActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_to_top_in, R.anim.slide_to_top);
                break;
            }
            case R.id.learn_pay_pay_btn:
                // Fast repeated taps are dropped. The request sends empty params with the purchase
                // type and the activity's handler.
                if (!LoginUtil.isFastDoubleClick()) {
                    RequestParams params = new RequestParams();
                    payTask.requestPay(params, purchaseType, activity.handler);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only codes 20000 and 20001 reach the poller, and its listener is replaced on each
        // result.
        if (resultCode == 20000 || resultCode == 20001) {
            if (payHelper == null) {
                payHelper = new PayOrderPoller(getActivity(), PayType.COURSE_WARE);
            }
            payHelper.setListener(new CoursePayCallback(this));
            payHelper.onActivityResult(getActivity(), resultCode, intent);
        }
    }

    @Override
    public final void onSuccess(Object result) {

    }

    @Override
    public final void onFailure(Object errorInfo) {

    }

    @Override
    public final void onPaySucceeded(Object result) {
        // Puts the order number in the order extra and replays it as code 20000.
        Intent data = new Intent();
        data.putExtra("order", ((PayModel) result).result.orderNo);
        onActivityResult(0, 20000, data);
    }

    @Override
    public final void onPayFailed(Object result) {
        // Expects an array with the PayModel first; anything else is ignored. When the second
        // element is null, error code -2 is reported. Both paths pass 1 as the last argument.
        if (!(result instanceof Object[]))
            return;
        Object[] s = (Object[]) result;
        if (s == null) return;
        PayModel payModel = (PayModel) s[0];
        com.alipay.android.app.a.b payMsg = (com.alipay.android.app.a.b) s[1];
        if (payMsg != null)
            payTask.onPayError(payModel.result.orderNo, payMsg.a, payMsg.c, 1);
        else {
            payTask.onPayError(payModel.result.orderNo, "-2", "未知异常", 1);
        }
    }

    @Override
    public final void onCallbackSucceeded(Object result) {
        Intent data = (Intent) result;
        // Null data is ignored.
        if (data != null) {
            onActivityResult(0, 20001, data);
        }
    }

    @Override
    public final void onCallbackFailed(Object result) {
        Intent data = (Intent) result;
        if (data != null) {
            // The err extra is sent as both code and message, with 3 as the last argument. An
            // empty order means nothing is reported.
            final String order = data.getStringExtra("order");
            final String err = data.getStringExtra("err");
            if (!TextUtils.isEmpty(order)) {
                payTask.onPayError(order, err, err, 3);
            }
        }
    }
}
