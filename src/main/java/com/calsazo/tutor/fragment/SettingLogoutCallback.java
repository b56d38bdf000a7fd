/*
 * Handles the server's logout response for the settings screen. On status 0 with an attached
 * activity, it stores any token the response carries, marks the user logged out and clears stored
 * user info and problem data. It also refreshes the home session, logs out the account store,
 * shows a success toast and finishes the activity with result code 102. Any other outcome shows a
 * failure toast or is only logged.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;

import com.google.gson.Gson;
import com.calsazo.account.store.AccountUtils;
import com.calsazo.tutor.HomeActivity;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.model.UserLoginModel;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SettingLogoutCallback implements ApiListener {
    final SettingFragment fragment;

    SettingLogoutCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject response = (JSONObject) result;
        try {
            // A nonzero status or a fragment no longer attached to an activity both end in the
            // failure toast and skip all local cleanup.
            if (response.getInt("status") != 0 || this.fragment.getActivity() == null) {
                ViewUtils.showToast((Context) this.fragment.getActivity(), "退出登录失败");
                return;
            }
            // The whole response is parsed again with Gson as a UserLoginModel only to pick up a
            // token. A null model or result keeps the stored token.
            UserLoginModel loginModel = new Gson().fromJson(response.toString(), UserLoginModel.class);
            if (!(loginModel == null || loginModel.result == null)) {
                UserPrefs.setToken(this.fragment.getActivity(), loginModel.result.token);
            }
            UserPrefs.setLoggedIn(this.fragment.getActivity(), false);
            UserPrefs.clearUserInfo(this.fragment.getActivity());
            ProblemDao.deleteAll(this.fragment.getActivity());
            // The session refresh runs only while a HomeActivity instance exists.
            if (HomeActivity.getInstance() != null) {
                HomeActivity.getInstance();
                HomeActivity.refreshSession();
            }
            AccountUtils.logout(this.fragment.getActivity());
            ViewUtils.showToast((Context) this.fragment.getActivity(), "退出登录成功");
            // The activity finishes with result code 102 for whatever started it for a result.
            this.fragment.getActivity().setResult(102);
            UserPrefs.setLoggedIn(this.fragment.getActivity(), false);
            this.fragment.getActivity().finish();
        } catch (JSONException e) {
            // A missing or non-numeric status lands here and is only logged, with no toast.
            Logger.error(SettingFragment.TAG, String.valueOf(e));
        }
    }

    @Override
    public final void onFailure(Object reason) {
        // Any failure reason shows the same toast. No cleanup runs, so the user stays logged in
        // locally.
        ViewUtils.showToast((Context) this.fragment.getActivity(), "退出登录失败");
        if (reason instanceof Integer) {
            ((Integer) reason).intValue();
        }
    }
}
