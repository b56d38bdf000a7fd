/*
 * Completes a successful password login. It syncs the account and fetches user info, refreshes
 * HomeActivity's session if an instance exists, and runs LoginUtil.afterLogin. It then shows a
 * toast, fetches user settings and closes the screen.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Context;

import com.calsazo.account.store.AccountUtils;
import com.calsazo.tutor.request.AccountManager;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.ViewUtils;

/** 登录成功回调 */
final class LoginSuccessCallback implements ApiListener{
	final LoginActivity_InputPwd activity;

	LoginSuccessCallback(LoginActivity_InputPwd inputPwd){
		this.activity = inputPwd;
	}

	@Override
	public final void onSuccess(Object result) {
		
		AccountUtils.syncAccount(this.activity.context);
		AccountManager.fetchUserInfo(this.activity.context);

		// getInstance can return null; in that case the session refresh is skipped and the
		// remaining steps still run.
		if (HomeActivity.getInstance() != null)
			HomeActivity.getInstance().refreshSession();
		LoginUtil.afterLogin(this.activity.context);

		ViewUtils.showToast((Context) this.activity, "登录成功");

		AccountManager.fetchUserSettings(this.activity.context);
		// RESULT_OK is set before finish so the caller receives it.
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}

	@Override
	public final void onFailure(Object error) {
		// error must be a String, or this cast throws before the activity finishes.
		ViewUtils.showToast((Context) activity, (String) error);

		// The failure path also closes the screen with RESULT_OK after showing the error text.
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}
}
