/*
 * Bridge handler the page calls when its praise state changes. It reads the integer praiseStatus
 * and passes it, with the activity's specialListPosition, to the static
 * JsBridgeActivity.postPraiseChange.
 */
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
	public final void handler(String data,
			CallBackFunction function) {
		// A missing or non-integer praiseStatus skips the post, but the echo reply below is still
		// sent.
		try {
			JSONObject json = new JSONObject(data);
			int praiseStatus = json.getInt("praiseStatus");
			JsBridgeActivity.postPraiseChange(this.activity.specialListPosition,
					praiseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		function.onCallBack("praiseChange response data from Java "
				+ data);
	}
}
