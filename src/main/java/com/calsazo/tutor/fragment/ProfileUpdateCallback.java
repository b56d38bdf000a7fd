/*
 * After a profile update, a reply with status 0 starts a fresh fetchPersonalInfo whose reply goes
 * to NoopCallback. Other statuses, JSON errors and failure replies start no refetch.
 */
package com.calsazo.tutor.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.UserApi;

final class ProfileUpdateCallback implements ApiListener {

	private final PersonalDetailFragment owner;

	ProfileUpdateCallback(PersonalDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Object reason) {

	}

	@Override
	public void onSuccess(Object result) {
		JSONObject response = (JSONObject) result;
		try {
			if (response.getInt("status") == 0) {
				// 请求用户数据
				UserApi userApi = new UserApi(this.owner.getActivity());
				userApi.setListener(new NoopCallback(this.owner));
				userApi.fetchPersonalInfo();
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

}
