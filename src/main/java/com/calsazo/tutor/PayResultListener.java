package com.calsazo.tutor;

import android.content.Context;

/**
 * 支付订单回调
 * 
 */
public interface PayResultListener {

	/**
	 * 支付成功
	 * 
	 * @param context
	 *            页面上下文
	 */
	void onPaySuccess(Context context);

	/**
	 * 支付处理中
	 * 
	 * @param context
	 *            页面上下文
	 */
	void onPayPending(Context context, String order, int payType);
}
