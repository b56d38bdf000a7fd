/*
 * After an avatar upload, parses the response text as a BindModel and stores any returned image
 * URL in the owner's user info. It then calls updateUserField(1) whether or not a URL was found;
 * failure replies do nothing.
 */
package com.calsazo.tutor.fragment;

import com.google.gson.Gson;
import com.calsazo.tutor.model.BindModel;
import com.calsazo.tutor.request.ApiListener;

final class AvatarUploadCallback implements ApiListener {

	final PersonalDetailFragment owner;

	AvatarUploadCallback(PersonalDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Object reason) {

	}

	@Override
	public void onSuccess(Object result) {
		String responseString = result.toString();
		Gson gson = new Gson();
		BindModel bindModel = gson.fromJson(responseString, BindModel.class);
		if (bindModel != null && bindModel.result != null) {
			String url = bindModel.result.url;
			this.owner.userInfo.setProfile_image_url(url);
		}
		this.owner.updateUserField(1);
	}

}
