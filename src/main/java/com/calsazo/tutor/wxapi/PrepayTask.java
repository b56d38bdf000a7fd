/*
 * Second step of the pay flow. With the token from AccessTokenTask, it posts WechatPayHelper's
 * order JSON in the background to get a prepay id. Before posting, it copies the nonce, package
 * sign and timestamp from that JSON into the helper, and onPostExecute reads them back to build
 * the PayReq. On success the request is signed with buildSign over its fields and sent through the
 * helper's SDK api; on failure a toast is shown instead.
 */
package com.calsazo.tutor.wxapi;

import android.os.AsyncTask;
import android.util.Log;

import com.calsazo.tutor.R;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.ViewUtils;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.List;

/**
 * 订单预支付ID异步获取任务
 */
final class PrepayTask extends AsyncTask {
	
	final WechatPayHelper	helper;

	private String accessToken;

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchPrepayId();
	}

	@Override
	protected final void onPostExecute(Object result) {
		PrepayResult x = (PrepayResult) result;
		if (x.status == ResultStatus.SUCCESS) {// 成功后才继续
			PayReq req = new PayReq();
			req.appId = "YOUR_WX_APP_ID";
			req.partnerId = "YOUR_WX_PARTNER_ID";
			req.prepayId = x.prepayId;
			// These helper fields were set in fetchPrepayId on the worker thread, and AsyncTask
			// makes them visible here in onPostExecute.
			req.nonceStr = helper.nonceStr;
			req.timeStamp = String.valueOf(helper.timestamp);
			// The package value is "Sign=" followed by the order JSON's package field.
			req.packageValue = "Sign=" + helper.sign;
			// The pairs are added in ascending key order, and buildSign joins them in list order,
			// so the hashed string follows that order.
			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			signParams.add(new BasicNameValuePair("appid", req.appId));
			signParams.add(new BasicNameValuePair("appkey", "YOUR_WX_APP_KEY"));
			signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
			signParams.add(new BasicNameValuePair("package", req.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
			signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
			req.sign = WechatPayHelper.buildSign(signParams);

			helper.api.sendReq(req);
		} else {
			ViewUtils.showToast(helper.context, helper.context.getResources().getString(R.string.pay_prepay_id_get_faild));
		}
	}

	/**
	 * 构造函数
	 * 
	 * @param helper
	 * @param accessToken 票据
	 */
	public PrepayTask(WechatPayHelper helper, String accessToken) {
		super();
		this.helper = helper;
		this.accessToken = accessToken;
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	/**
	 * 通过异步处理生成预支付订单ID
	 * 
	 * @return 预支付订单ID的结果实例
	 */
	private PrepayResult fetchPrepayId() {

		String url = String.format("https://api.weixin.qq.com/pay/genprepay?access_token=%s", accessToken);
		String entity = helper.orderJson;
		PrepayResult result = new PrepayResult();

		try{
		  // The order JSON must hold noncestr, package and timestamp. If any is missing, a
		  // JSONException reaches the outer catch and gives PARSE_FAILED before any request is
		  // sent.
		  JSONObject json = new JSONObject(helper.orderJson);
		  helper.nonceStr = json.getString("noncestr");
		  helper.sign = json.getString("package");
		  helper.timestamp = json.getLong("timestamp");
			// The order JSON is posted as the request body unchanged.
			byte[] buf = LoginUtil.httpPost(url, entity);
			if (buf == null || buf.length == 0) {
				result.status = ResultStatus.NO_RESPONSE;
			} else {
				String content = new String(buf);
				
				if (content.length() <= 0) {
					Log.e("MicroMsg.SDKSample.PayActivity.GetPrepayIdResult", "parseFrom fail, content is null");
					result.status = ResultStatus.PARSE_FAILED;
				} else {
					try {
						json = new JSONObject(content);
						if (json.has("prepayid")) { // success return
							result.prepayId = json.getString("prepayid");
							result.status = ResultStatus.SUCCESS;
						} else {
							result.status = ResultStatus.PARSE_FAILED;
						}
						result.errorCode = json.getInt("errcode");
						result.errorMessage = json.getString("errmsg");
					} catch (Exception e) {
						result.status = ResultStatus.PARSE_FAILED;
					}
				}
			}
		} catch (JSONException e)	{
			result.status = ResultStatus.PARSE_FAILED;
		}
		return result;
	}
}
