/*
 * Pays for a membership charge category with a card code. The category id arrives in the
 * chargeCateId extra, and the pay button sends it with the typed code through RechargeApi. This
 * activity receives the reply as its ApiListener. Success posts a PaySuccessEvent on the default
 * EventBus and closes the screen; failure reveals the hint view.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.event.PaySuccessEvent;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.RechargeApi;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

public class RechargeCardPayActivity extends BaseFragmentActivity implements View.OnClickListener, ApiListener {

	EditText cardInput;
	TextView hintView;
	Button payButton;

	/**
	 * Null when the launching intent carries no chargeCateId extra; it is sent as is.
	 */
	private String chargeCateId;

	@Override
	public String title() {
		return "会员卡支付";
	}

	@Override
	public final void onSuccess(Object o) {
		ViewUtils.showToast(this, "支付成功");
		// Subscribers on the default EventBus hear of the payment before this screen finishes.
		EventBus.getDefault().post(new PaySuccessEvent());
		finish();
	}


	@Override
	public final void onFailure(Object o) {
		// Any failure, whatever object is passed, shows the same hint.
		hintView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_recharge_pay);

		chargeCateId = getIntent().getStringExtra("chargeCateId");

		cardInput = (EditText) findViewById(R.id.recharge_card_pay_number_et);
		hintView = (TextView) findViewById(R.id.recharge_card_pay_hint);
		payButton = (Button) findViewById(R.id.recharge_card_pay);

		payButton.setOnClickListener(this);

		cardInput.addTextChangedListener(new PayCodeWatcher(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.recharge_card_pay:
				// A new RechargeApi is built for each click, and the typed text is sent without
				// filtering.
				RechargeApi payApi = new RechargeApi(this);
				payApi.setListener(this);
				payApi.chargeMemberByCard(cardInput.getText().toString(), chargeCateId);
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
