package com.calsazo.tutor;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/** 赞同变化 */
final class PraiseChangeHandler implements BridgeHandler {
	final JsBridgeActivity activity;

	PraiseChangeHandler(JsBridgeActivity jsBridgeActivity) {
		this.activity = jsBridgeActivity;
	}

	@Override
	public final void handler(String paramString,
			CallBackFunction paramCallBackFunction) {
		// Needs an int praiseStatus, forwarded with specialListPosition. A missing or non-numeric
		// value skips the update, but the reply still goes out.
		try {
			JSONObject json = new JSONObject(paramString);
			int praiseStatus = json.getInt("praiseStatus");
			JsBridgeActivity.postPraiseChange(this.activity.specialListPosition,
					praiseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		paramCallBackFunction.onCallBack("praiseChange response data from Java "
				+ paramString);
	}
}
