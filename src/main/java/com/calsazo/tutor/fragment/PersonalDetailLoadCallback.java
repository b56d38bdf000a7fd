/*
 * On a successful account load, calls submitLoginName first, sets the global
 * AppConfig.accountLoaded flag and keeps the whole reply as the owner's accountJson. It then reads
 * the status and, when it is 0, the result object; a JSON error there is only logged. Failure
 * replies do nothing.
 */
package com.calsazo.tutor.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.Logger;

final class PersonalDetailLoadCallback implements ApiListener {

	private final PersonalDetailFragment owner;

	PersonalDetailLoadCallback(PersonalDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Object reason) {

	}

	@Override
	public void onSuccess(Object result) {
		this.owner.submitLoginName();
		// Set before the status is read, so the flag is true for any successful reply.
		AppConfig.accountLoaded = true;
		int status = -1;
		this.owner.accountJson = (JSONObject) result;
		try {
			status = this.owner.accountJson.getInt("status");
			if (status == 0) {
				this.owner.accountJson.getJSONObject("result");
			}
		} catch (JSONException e) {
			Logger.error(PersonalDetailFragment.TAG, String.valueOf(e));
		}
	}

}
