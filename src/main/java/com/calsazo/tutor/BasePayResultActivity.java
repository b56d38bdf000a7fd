package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.pay.PayLauncher;
import com.calsazo.tutor.request.PayApi;
import com.calsazo.util.ViewUtils;

/**
 * Base of the screens that start a payment (PayLauncher) and wait for its order. When the pay
 * screen returns an order (result 20000 for Alipay, 20001 for WeChat), the subclass's
 * onPayResult asks payApi about it, and PayResultCallback reports paid ("9000") or not.
 */
public abstract class BasePayResultActivity extends BaseFragmentActivity {

	/** Set by the subclass; its listener is replaced for each order checked. */
	protected PayApi payApi;

	/** Asks payApi for the state of the order; payType 1 is Alipay, 3 WeChat. */
	public abstract void onPayResult(String result, int payType);

	protected void onPaySuccess(Context context) {
		ViewUtils.showToast(context, "支付成功");
	}

	protected void onPayFailure(Context context, String message, int payType) {
		if (!TextUtils.isEmpty(message)) {
			ViewUtils.showToast(context, message);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PayLauncher.PAY_REQUEST && (resultCode == 20000 || resultCode == 20001) && data != null) {
			String order = data.getStringExtra("order");
			if (!TextUtils.isEmpty(order) && payApi != null) {
				int payType = resultCode == 20000 ? 1 : 3;
				payApi.setListener(new PayResultCallback(this, this, "支付未完成，请稍后查看", payType));
				onPayResult(order, payType);
			}
		}
	}
}
