/*
 * Processes the password-login reply for LoginActivity_InputPwd. On status 0 it parses the body
 * with Gson, marks the user logged in, stores the token and calls fetchCaptcha. It then clears and
 * re-syncs friends when needed, saves the account and blanks three cached preference strings. Any
 * other status shows the server's msg.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsazo.tutor.friendsync.FriendSyncTask;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.Friend;
import com.calsazo.tutor.model.UserLoginModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.LoginUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** 密码登录 */
final class LoginPwdCallback implements ApiListener {
	final LoginActivity_InputPwd activity;
	/**
	 * This is the account used for the current login. It is compared with the stored account to
	 * decide on a friend re-sync and then saved as the current account.
	 */
	final String account;

	LoginPwdCallback(LoginActivity_InputPwd inputPwd, String paramString) {
		this.activity = inputPwd;
		this.account = paramString;
	}

	@Override
	public final void onSuccess(Object paramObject) {
		JSONObject jsonObject = (JSONObject) paramObject;
		try {
			int status = jsonObject.getInt("status");

			if (status == 0) {
				String jsonString = jsonObject.toString();
				Gson gson = new Gson();
				UserLoginModel loginModel = gson.fromJson(jsonString,
						UserLoginModel.class);

				// A null model or null result skips every state change, and no message is shown.
				if ((loginModel != null) && (loginModel.result != null)) {
					UserLoginModel.LoginModel loginResult = loginModel.result;

					// Everything below needs the activity's context; when it is null nothing is
					// stored and no sync runs.
					if (this.activity.context != null) {
						UserPrefs.setLoggedIn(this.activity.context, true);

						String newToken = loginResult.token;
						UserPrefs.setToken(this.activity.context, newToken);
						this.activity.fetchCaptcha();

						String currentAccount = UserPrefs
								.getAccount(this.activity.context);
						long lastSyncTime = UserPrefs.getLastSyncTime(this.activity.context
								.getApplicationContext());
						long nowTime = System.currentTimeMillis();
						// miss is the number of milliseconds since the last friend sync. The limit
						// is 1000*60*60*24 = 86,400,000, so a gap of 90,000,000 triggers a re-sync
						// and a gap of 80,000,000 does not.
						long miss = nowTime - lastSyncTime;

						// 换了账号或距上次同步超过一天时重新同步好友
						if ((TextUtils.isEmpty(currentAccount))
								|| (!currentAccount.equals(this.account))
								|| (miss > 1000 * 60 * 60 * 24L)) {

							Context appContext = this.activity.context
									.getApplicationContext();
							if (appContext != null) {
								ContentResolver resolver = appContext
										.getContentResolver();
								// All friend rows are deleted, because the selection is null,
								// before the sync task is started.
								resolver.delete(Friend.Columns.URI, null, null);
							}
							new FriendSyncTask()
									.execute(this.activity.context);
						}

						// The account is saved only after the comparison above; saving it earlier
						// would make the changed-account check always see a match.
						UserPrefs.setAccount(this.activity.context, this.account);
						UserPrefs.setCachedInfo(this.activity.context, "");
						UserPrefs.setCachedState(this.activity.context, "");
						UserPrefs.setCachedData(this.activity.context, "");
					}
				}
			} else {
				String msg = jsonObject.getString("msg");

				// The cast requires the activity's context to be an Activity.
				LoginUtil.showToast((Activity) this.activity.context, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(Object paramObject) {
		LoginUtil.showToast((Activity) this.activity.context, "登录失败");
	}
}
