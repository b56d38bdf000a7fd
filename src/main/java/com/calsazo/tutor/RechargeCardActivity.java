/*
 * Lets the user type a recharge card number and submit it. Watching the input and submitting are
 * delegated to listener objects, and the server reply arrives through the ApiListener callbacks. A
 * status of 0 closes the screen with result code 1001, and a status of -1 shows the server's
 * message.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.model.PayCardModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RechargeCardActivity extends BaseFragmentActivity implements ApiListener {

	EditText cardInput;
	Button submitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_recharge);
		cardInput = (EditText) findViewById(R.id.recharge_number_et);
		submitButton = (Button) findViewById(R.id.recharge_card_bt);

		submitButton.setClickable(false);
		cardInput.addTextChangedListener(new CardNumberWatcher(this));
		submitButton.setOnClickListener(new RechargeCardSubmitListener(this));
		submitButton.setClickable(false);
	}

	/**
	 * Removes every character that is not an ASCII letter or digit, so " 1234-5678 ab " becomes
	 * "12345678ab". A null argument throws NullPointerException from the matcher.
	 */
	public static String filterCardNumber(String str) {
		String regEx="[^a-zA-Z0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	@Override
	public int titleRes() {
		return R.string.recharge_card_title;
	}

	@Override
	public final void onSuccess(Object o) {
		if (o instanceof PayCardModel) {
			PayCardModel chargeResult = (PayCardModel) o;

			// 1001 is one of the codes RechargeOptionActivity passes on to its own caller. Status
			// values other than 0 and -1 produce no feedback.
			if (chargeResult.status == 0) {
				setResult(1001, new Intent());
				finish();

			} else if (chargeResult.status == -1) {
				ViewUtils.showToast(RechargeCardActivity.this, chargeResult.msg);
			}
		}
	}

	@Override
	public final void onFailure(Object o) {
		// Every failure is shown as a generic network error, whatever object is passed.
		ViewUtils.showToast(RechargeCardActivity.this, getString(R.string.net_work_error_hint));
	}
}
