/*
 * First step of the pay flow started by WechatPayHelper. The token is fetched over HTTP in the
 * background. Back on the main thread, the task either starts a PrepayTask with that token or
 * shows a failure toast. The status field tells the outcomes apart: no response, an unreadable
 * body or error reply, or success.
 */
package com.calsazo.tutor.wxapi;

import android.os.AsyncTask;
import android.util.Log;

import com.calsazo.tutor.R;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.ViewUtils;

import org.json.JSONObject;

/**
 * 获取token等票据异步通信任务
 */
final class AccessTokenTask extends	AsyncTask {
	
	final WechatPayHelper	helper;
	
	AccessTokenTask(WechatPayHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Runs on the worker thread; the returned AccessTokenResult is what onPostExecute
		// receives.
		return AccessTokenTask.fetchAccessToken();
	}

	@Override
	protected final void onPostExecute(Object result) {
		AccessTokenResult x = (AccessTokenResult) result;
		if (x.status == ResultStatus.SUCCESS) {// 成功后才继续
			new PrepayTask(helper, x.accessToken).execute();
		} else {
			ViewUtils.showToast(helper.context, helper.context.getResources().getString(R.string.pay_token_get_faild));
		}
	}

	@Override
	protected final void onPreExecute() {
	}

	private static AccessTokenResult fetchAccessToken() {
		AccessTokenResult result = new AccessTokenResult();

		// Blocking HTTP GET, made only from doInBackground and so off the main thread.
		byte[] buf = LoginUtil.httpGet(String.format("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=%s&secret=%s", "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET"));
		if (buf == null || buf.length == 0) {
			result.status = ResultStatus.NO_RESPONSE;
		} else {
			String content = new String(buf);
			if (content.length() <= 0) {
				Log.e("MicroMsg.SDKSample.PayActivity.GetAccessTokenResult", "parseFrom fail, content is null");
				result.status = ResultStatus.PARSE_FAILED;
			} else {
				try {
					JSONObject json = new JSONObject(content);
					// A reply carries either access_token or errcode and errmsg. An error reply is
					// still marked PARSE_FAILED, so onPostExecute handles it like an unreadable
					// body.
					if (json.has("access_token")) { // success return
						result.accessToken = json.getString("access_token");
						result.expiresIn = json.getInt("expires_in");
						result.status = ResultStatus.SUCCESS;
					} else {
						result.errorCode = json.getInt("errcode");
						result.errorMessage = json.getString("errmsg");
						result.status = ResultStatus.PARSE_FAILED;
					}
				} catch (Exception e) {
					result.status = ResultStatus.PARSE_FAILED;
				}
			}
		}

		return result;
	}
}
