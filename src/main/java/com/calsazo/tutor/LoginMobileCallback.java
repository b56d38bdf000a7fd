/*
 * Handles the server reply to a submitted mobile number and sends the user to the next screen. The
 * JSON status selects the path: 0 parses the body with Gson into UserLoginModel and opens
 * LoginActivity_InputPwd or ForgotPwdActivity_v4 depending on is_init_passwd, -7 shows a toast
 * asking for the number again, and any other value opens Register_HaveMobile. Each of the three
 * screens is opened with the entered mobile and result code 888 on this activity.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.calsazo.tutor.model.UserLoginModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

import org.json.JSONObject;

/** 输入手机回调 */
final class LoginMobileCallback implements ApiListener {
	final LoginActivity_InputMobile activity;

	LoginMobileCallback(LoginActivity_InputMobile inputMobile) {
		this.activity = inputMobile;
	}

	@Override
	public final void onSuccess(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		// The button is re-enabled before any parsing, so it is clickable again even if parsing
		// fails below.
		this.activity.nextButton.setClickable(true);

		try {
			int status = jsonObject.getInt("status");
			String jsonString = jsonObject.toString();
			Gson gson = new Gson();

			if (status == 0) {
				UserLoginModel userLoginModel = gson.fromJson(jsonString,
						UserLoginModel.class);
				// A status-0 body without a result object makes this line throw, and the catch
				// below only logs the error, so no screen opens.
				boolean isInitPasswd = userLoginModel.result.is_init_passwd;

				if (isInitPasswd) {
					Intent intent = new Intent(this.activity,
							LoginActivity_InputPwd.class);
					intent.putExtra("mobile", this.activity.mobile);
					this.activity.startActivityForResult(intent, 0);
					this.activity.setResult(888);
				} else {
					Intent intent = new Intent(this.activity,
							ForgotPwdActivity_v4.class);
					intent.putExtra("mobile", this.activity.mobile);
					// Only this branch sets oldUserSetPasswd, which sends the user to
					// ForgotPwdActivity_v4 rather than to the plain password screen.
					intent.putExtra("oldUserSetPasswd", true);
					this.activity.startActivityForResult(intent, 0);
					this.activity.setResult(888);
				}

			} else if (status == -7) {
				ViewUtils.showToast((Context) this.activity, "手机号不合法，请重新输入。");
			} else {
				Intent intent = new Intent(this.activity,
						Register_HaveMobile.class);
				intent.putExtra("mobile", this.activity.mobile);
				// Only the registration path forwards isSimple, under the extra name issimple.
				intent.putExtra("issimple", this.activity.isSimple);
				this.activity.startActivityForResult(intent, 0);
				this.activity.setResult(888);
			}
		} catch (Exception e) {
			// String.valueOf turns a null exception message into the text "null" before it goes to
			// Log.e.
			Log.e("error", String.valueOf(e.getMessage()));
		}
	}

	@Override
	public final void onFailure(Object error) {
		this.activity.nextButton.setClickable(false);
		ViewUtils.showToast((Context) activity, "网络连接失败");
	}
}
