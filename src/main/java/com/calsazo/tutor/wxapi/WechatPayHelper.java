/*
 * Entry point of the pay flow. startPay stores the order JSON, order number and result Handler,
 * then starts AccessTokenTask, which leads to PrepayTask and finally WXPayEntryActivity. The
 * package-visible fields are shared state for those tasks. PrepayTask fills nonceStr, sign and
 * timestamp from the order JSON and reads them back when building the pay request. buildSign
 * hashes name=value pairs for that request.
 */
package com.calsazo.tutor.wxapi;

import android.content.Context;
import android.os.Handler;

import com.calsazo.tutor.util.Md5Util;
import com.calsazo.util.ViewUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 微信支付的实现启动器，通过实例化该类，启动微信支付流程
 */
public final class WechatPayHelper {

	/**
	 * 微信SDK支持类
	 */
	IWXAPI		api;
	/**
	 * Token异步通信任务
	 */
	public AccessTokenTask tokenTask;
	/**
	 * 签名预支付ID的nonce串
	 */
	String					nonceStr;

	/**
	 * 签名时间戳
	 */
	long					 timestamp;

	/**
	 * 当前的应用与服务端签名要求的sign
	 */
	String					sign;

	/**
	 * 调用服务端生成订单的JSON
	 */
	String					orderJson			= null;

	Context					context				= null;

	/**
	 * 构造函数，初始化微信api和一些属性
	 * 
	 * @param context
	 */
	public WechatPayHelper(Context context){
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
	
	}


  /**
   * 进行微信支付准备处理间，记录订单号，订单格式化的JSON，生成签名，APK获取AccessToken，签名时间戳，prepayId等
   * @param json 调用服务端生成订单的JSON
   * @param orderNum 当前订单号
   */
	public final void startPay(Handler handler , String json, String orderNum) {
		boolean isPaySupported = false;

		// When api.b() returns false, only a toast is shown and no task starts.
		if (!api.b()) {
			ViewUtils.showToast(context, "您还没有安装微信，请安装微信客户端");
		} else {
			isPaySupported = true;
			ViewUtils.showToast(context, "付款中...");
		}

		if (isPaySupported) {
			orderJson = json;
			// These are static fields, so a second startPay replaces the order number and handler
			// used for any earlier payment still in progress.
			WXPayEntryActivity.lastOrderNo = orderNum;
			WXPayEntryActivity.mHandler = handler;
			tokenTask = new AccessTokenTask(this);
			tokenTask.execute();
		}
	}
	
	/**
	 * Joins the pairs as name=value separated by '&', in list order, and returns the Md5Util hash;
	 * for example, [a=1, b=2] hashes "a=1&b=2". The list needs at least one pair, because with an
	 * empty list i stays 0 and get(0) throws.
	 */
	static String buildSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		int i;
		for (i = 0; i < params.size() - 1; i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append(params.get(i).getName());
		sb.append('=');
		sb.append(params.get(i).getValue());

		String packageSign =Md5Util.md5(sb.toString());
		return packageSign;
	}
}
