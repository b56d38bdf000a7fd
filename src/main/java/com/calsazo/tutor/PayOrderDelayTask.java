/*
 * Waits in the background before a repeat order query. doInBackground sleeps for the first
 * argument in milliseconds. onPostExecute then runs on the main thread, logs the gap since the
 * poller's last check, and queries the order again with the stored order and pay type.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.os.AsyncTask;

import com.calsazo.tutor.util.Logger;

public final class PayOrderDelayTask extends AsyncTask<Long, Object, Object> {
	
	final PayOrderPoller poller;
	private Context context;
	private String orderId;
	private int payType;
	
	public PayOrderDelayTask(PayOrderPoller poller, Context context, String orderId, int payType){
		this.poller = poller;
		this.context = context;
		this.orderId = orderId;
		this.payType = payType;
	}
	
	@Override
	protected Object doInBackground(Long... args) {
		return sleep(args);
	}

	private static Object sleep(Long... params) {
		long delayTime = params[0];
		try {
			Thread.sleep(delayTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 延时结束后再次查询订单状态
	 */
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		Logger.e("getOrderStatus time", "gap : "
				+ (System.currentTimeMillis() - poller.lastCheckTime));
		poller.queryOrderStatus(context, orderId, payType);
	}
	
}
