/*
 * Builds the VIP recharge form and hands each control to a small listener class that calls back
 * into this fragment: preset amounts go to highlight, typed text to updatePayStyle, and
 * updatePayView keeps the pay button in step with amount and platform. The fragment is its own
 * result listener for VipChargeApi and, through PayCallback, for the order poller. Alipay success
 * arrives in onPaySucceeded with a PayModel and WeChat success in onCallbackSucceeded with an
 * Intent; both go through pollOrder to one shared PayOrderPoller, told apart by codes 20000 and
 * 20001. Failures report the order through payRequest.onPayError with platform 1 or 3.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.android.app.a.b;
import com.calsazo.tutor.model.PayModel;
import com.calsazo.tutor.pay.PayType;
import com.calsazo.tutor.request.VipChargeApi;
import com.calsazo.util.ViewUtils;

/**
 * VIP充值 (PayType.VIP in BasePayActivity): an amount (1000, 3000, 5000 or typed), the contact's
 * name and mobile and the platform (1 Alipay, 3 WeChat) go to the VIP charge; a paid order is
 * polled until confirmed, then VipLogActivity opens.
 */
public class VipRechargePayFragment extends BasePayFragment implements PayResultListener {

	String logTag = VipRechargePayFragment.class.getSimpleName();

	BasePayActivity hostActivity;
	VipChargeApi payRequest;
	PayResultListener payResultListener;
	PayOrderPoller payHelper;

	/** The amount in yuan as text; null until one is chosen. */
	String amount;
	/** 1 Alipay, 3 WeChat. */
	int platform = 1;

	EditText amountEdit;
	EditText nameEdit;
	EditText mobileEdit;
	View clearIcon;
	View platformOneCheck;
	View platformThreeCheck;
	private TextView amount1000View;
	private TextView amount3000View;
	private TextView amount5000View;
	private Button payButton;
	private View rootView;

	@Override
	protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		hostActivity = (BasePayActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_vip_recharge_pay, null);
		amount1000View = (TextView) rootView.findViewById(R.id.vip_amount_1000);
		amount3000View = (TextView) rootView.findViewById(R.id.vip_amount_3000);
		amount5000View = (TextView) rootView.findViewById(R.id.vip_amount_5000);
		amountEdit = (EditText) rootView.findViewById(R.id.vip_amount_edit);
		clearIcon = rootView.findViewById(R.id.vip_amount_clear);
		nameEdit = (EditText) rootView.findViewById(R.id.vip_name_edit);
		mobileEdit = (EditText) rootView.findViewById(R.id.vip_mobile_edit);
		platformOneCheck = rootView.findViewById(R.id.vip_platform_one_check);
		platformThreeCheck = rootView.findViewById(R.id.vip_platform_three_check);
		payButton = (Button) rootView.findViewById(R.id.vip_pay_button);

		amount1000View.setOnClickListener(new Amount1000ClickListener(this));
		amount3000View.setOnClickListener(new Amount3000ClickListener(this));
		amount5000View.setOnClickListener(new Amount5000ClickListener(this));
		amountEdit.addTextChangedListener(new AmountTextWatcher(this));
		nameEdit.addTextChangedListener(new NameFieldTextWatcher(this));
		mobileEdit.addTextChangedListener(new PhoneTextWatcher(this));
		clearIcon.setOnClickListener(this);
		rootView.findViewById(R.id.vip_platform_one).setOnClickListener(new PayTypeOneClickListener(this));
		rootView.findViewById(R.id.vip_platform_three).setOnClickListener(new PayTypeThreeClickListener(this));
		payButton.setOnClickListener(new PayClickListener(this));

		payRequest = new VipChargeApi(hostActivity);
		payRequest.setListener(this);
		payResultListener = this;
		// Run once here so the button starts disabled and reads "请选择充值金额" while amount is still
		// null.
		updatePayView();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v == clearIcon) {
			amountEdit.setText("");
		}
	}

	final void selectAmount1000() {
		highlight(amount1000View);
	}

	final void selectAmount3000() {
		highlight(amount3000View);
	}

	final void selectAmount5000() {
		highlight(amount5000View);
	}

	/**
	 * Passing null clears all three presets, since no view equals null.
	 */
	private void highlight(TextView selected) {
		TextView[] views = {amount1000View, amount3000View, amount5000View};
		for (TextView view : views) {
			boolean on = view == selected;
			view.setBackgroundColor(on ? Color.parseColor("#1E88E5") : Color.parseColor("#EEEEEE"));
			view.setTextColor(on ? Color.WHITE : Color.parseColor("#333333"));
		}
	}

	/** A typed amount replaces the preset one: no preset stays highlighted. */
	final void updatePayStyle() {
		// An empty field leaves the preset highlighting as it is.
		if (amountEdit.getText().length() > 0) {
			highlight(null);
		}
	}

	/** The pay button shows the amount and the platform, and works only with an amount. */
	final void updatePayView() {
		boolean hasAmount = !TextUtils.isEmpty(amount);
		// E.g. amount "3000" with platform 3 reads "确认支付 3000元（微信）"; any platform other than 3 is
		// labelled 支付宝.
		payButton.setEnabled(hasAmount);
		payButton.setText(hasAmount
				? "确认支付 " + amount + "元（" + (platform == 3 ? "微信" : "支付宝") + "）"
				: "请选择充值金额");
	}

	/** Alipay paid: its order is confirmed with the server. */
	@Override
	public final void onPaySucceeded(Object result) {
		if (result instanceof PayModel) {
			Intent data = new Intent();
			data.putExtra("order", ((PayModel) result).result.orderNo);
			pollOrder(20000, data);
		}
	}

	@Override
	public final void onPayFailed(Object result) {
		// The result is expected as a PayModel followed by a payment result; without the second,
		// the order is still reported with code "-2" and "未知异常". The final 1 marks the Alipay
		// platform.
		if (result instanceof Object[]) {
			Object[] objs = (Object[]) result;
			PayModel model = (PayModel) objs[0];
			b payResult = (b) objs[1];
			if (payResult != null) {
				payRequest.onPayError(model.result.orderNo, payResult.a, payResult.c, 1);
			} else {
				payRequest.onPayError(model.result.orderNo, "-2", "未知异常", 1);
			}
		}
	}

	/** WeChat paid: its order is confirmed with the server. */
	@Override
	public final void onCallbackSucceeded(Object result) {
		if (result instanceof Intent) {
			pollOrder(20001, (Intent) result);
		}
	}

	@Override
	public final void onCallbackFailed(Object result) {
		if (result instanceof Intent) {
			Intent intent = (Intent) result;
			String order = intent.getStringExtra("order");
			String err = intent.getStringExtra("err");
			// A WeChat failure without an order number is not reported; otherwise err is sent as
			// both code and message, with platform 3.
			if (!TextUtils.isEmpty(order)) {
				payRequest.onPayError(order, err, err, 3);
			}
		}
	}

	private void pollOrder(int resultCode, Intent data) {
		// The poller is created on the first poll and reused afterwards; each poll sets a fresh
		// PayCallback on it.
		if (payHelper == null) {
			payHelper = new PayOrderPoller(hostActivity, PayType.VIP);
		}
		payHelper.setListener(new PayCallback(this, new Intent()));
		// The code arrives as if it were an activity result: 20000 for an Alipay order, 20001 for
		// a WeChat one.
		payHelper.onActivityResult(hostActivity, resultCode, data);
	}

	/** Not confirmed yet: the poller asks again later. */
	@Override
	public final void onPayPending(Context context, String order, int payType) {
		// payHelper exists only once pollOrder has run, so this callback is expected only after a
		// poll has started.
		payHelper.scheduleRetry(context, order, payType);
	}

	@Override
	public final void onPaySuccess(Context context) {
		ViewUtils.showToast(context, "支付成功");
	}
}
