/*
 * Handles the logout reply for PersonalDetailFragment. A status of 0 with the fragment still
 * attached stores any token in the reply and marks the user logged out. It then clears saved user
 * info and ProblemDao records, refreshes the HomeActivity session when an instance exists, and
 * logs out the account. Finally it finishes the activity with result 102. Other statuses and
 * request failures show a failure toast, and a 401 failure code also calls handleUnauthorized.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;

import com.google.gson.Gson;
import com.calsazo.account.store.AccountUtils;
import com.calsazo.tutor.HomeActivity;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.UserLoginModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LogoutCallback implements ApiListener {

	final PersonalDetailFragment owner;

	LogoutCallback(PersonalDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onFailure(Object reason) {
		ViewUtils.showToast((Context) this.owner.getActivity(), "退出登录失败");
		if (reason instanceof Integer) {
			int code = ((Integer) reason).intValue();
			if (code == 401) {
				this.owner.handleUnauthorized();
			}
		}
	}

	@Override
	public void onSuccess(Object result) {
		JSONObject response = (JSONObject) result;
		int status = -1;
		try {
			status = response.getInt("status");
			// When the fragment is detached, getActivity is null and every cleanup step, each of
			// which needs that context, is skipped.
			if (status == 0 && (this.owner.getActivity()) != null) {
				String jsonString = response.toString();
				Gson gson = new Gson();
				UserLoginModel loginModel = gson.fromJson(jsonString,
						UserLoginModel.class);
				if (loginModel != null && loginModel.result != null) {
					// Any token in the reply replaces the saved one before the user info is
					// cleared.
					String token = loginModel.result.token;
					UserPrefs.setToken(this.owner.getActivity(), token);
				}
				UserPrefs.setLoggedIn(this.owner.getActivity(), false);
				UserPrefs.clearUserInfo(this.owner.getActivity());
				ProblemDao.deleteAll(this.owner.getActivity());
				if(HomeActivity.getInstance() != null) {
				    HomeActivity.getInstance();
				    HomeActivity.refreshSession();
				}
				AccountUtils.logout(this.owner.getActivity());
				ViewUtils.showToast((Context) this.owner.getActivity(), "退出登录成功");
				// setResult must come before finish for result code 102 to reach the activity that
				// started this one.
				this.owner.getActivity().setResult(102);
				UserPrefs.setLoggedIn(this.owner.getActivity(), false);
				this.owner.getActivity().finish();
			} else {
				ViewUtils.showToast((Context) this.owner.getActivity(), "退出登录失败");
			}
		} catch (JSONException ex) {
			Logger.error(PersonalDetailFragment.TAG, String.valueOf(ex));
		}
	}

}
