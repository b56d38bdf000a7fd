/*
 * Polls a payment API for an order's status. The constructor picks the API object from the pay
 * type. queryOrderStatus installs a fresh PayOrderCallback, asks that API for the result and
 * records the time. onActivityResult starts a query from the returned order. scheduleRetry queues
 * a delayed query through PayOrderDelayTask, up to three times before the count resets.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calsazo.tutor.pay.PayType;
import com.calsazo.tutor.request.AudioBuyRequest;
import com.calsazo.tutor.request.PayApi;
import com.calsazo.tutor.request.RechargeApi;
import com.calsazo.tutor.request.PayChargeApi;
import com.calsazo.tutor.request.VipChargeApi;

public final class PayOrderPoller {
	
	PayApi payment; // 充值对象
	int retryCount = 0; // 充值失败次数
	protected PayResultListener listener;
	
	// 上次查询订单状态的时间
  long lastCheckTime = 0;

  public PayOrderPoller(Context context, PayType type) {

    // A pay type outside these four leaves payment null, and queries are then skipped.
    if (type == PayType.WALLET) {
      this.payment = new RechargeApi(context);
    } else if (type == PayType.VIP) {
      this.payment = new VipChargeApi(context);
    } else if (type == PayType.COURSE_WARE){
      this.payment = new PayChargeApi(context);
    } else if (type == PayType.XXB_MEMBER) {
    	this.payment = new AudioBuyRequest(context);
    }
	this.payment = payment;
	}
	
	public final void setListener(PayResultListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 在支付回调中调用
	 * @param context 页面上下文
	 * @param requestCode 请求码
	 * @param data 返回数据
	 */
	public final void onActivityResult(Context context, int requestCode, Intent data) {
		// Request code 20000 queries with pay type 1 and 20001 with pay type 3. Other codes, null
		// data or an empty order are ignored.
		if ((requestCode == 20000 || requestCode == 20001) && data != null) {
			String order = data.getStringExtra("order");
			if (!TextUtils.isEmpty(order)) {
				if (requestCode == 20000)
					queryOrderStatus(context, order,
							1);
				else if (requestCode == 20001)
					queryOrderStatus(context, order,
							3);
			}
		}
	}

	/**
	 * 查询订单状态
	 * @param context 该页面上下文
	 * @param order 订单号
	 * @param payType 支付方式
	 */
  final void queryOrderStatus(final Context context, final String order,
      final int payType) {
    if (payment != null) {
		  
		  // 设置一个listener,做相应处理
		  payment.setListener(new PayOrderCallback(this, context, order, payType));
		  payment.onPayResult(order, payType);
		  lastCheckTime = System.currentTimeMillis();
	  }
  }
	
	/**
	 * 延时再查订单，最多3次
	 */
	public final void scheduleRetry(final Context context, String order,
	      int payType) {
		// The post-increment tests the old value. Calls made at counts 0, 1 and 2 schedule a
		// retry; the fourth call resets the count to 0 and returns.
		if(retryCount++ >= 3) {
			retryCount = 0;
			return ;
		}
		long delayTime = 3 * 1000L;
		new PayOrderDelayTask(this, context, order, payType).execute(new Long[] {delayTime });
		
	}
}
