/*
 * Handles the salt lookup reply on the password screen. Status 0 stores result.salt_code into the
 * activity's code field, any other status shows the server's msg, and a failed request shows a
 * no-network toast.
 */
package com.calsazo.tutor;

import android.app.Activity;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.LoginUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** 查询盐回调 */
final class SaltCodeCallback implements ApiListener {
	final LoginActivity_InputPwd activity;

	SaltCodeCallback(LoginActivity_InputPwd inputPwd) {
		this.activity = inputPwd;
	}

	@Override
	public final void onSuccess(Object response) {

		JSONObject jsonObject = (JSONObject) response;
		try {
			int status = jsonObject.getInt("status");

			if (status == 0) {
				JSONObject result = jsonObject.getJSONObject("result");
				// code keeps its previous value whenever this line is not reached, including when
				// a JSONException is thrown.
				this.activity.code = result.getString("salt_code");
			} else {
				String message = jsonObject.getString("msg");
				LoginUtil.showToast((Activity) this.activity.context, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(Object error) {
		LoginUtil.showToast((Activity) this.activity.context, "没有网络了，检查一下吧！");
	}
}
