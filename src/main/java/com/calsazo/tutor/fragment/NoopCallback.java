/*
 * Ignores both success and failure replies; ProfileUpdateCallback uses it for the personal info
 * refetch, so that reply is dropped.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.request.ApiListener;

final class NoopCallback implements ApiListener {

	private final PersonalDetailFragment owner;

	NoopCallback(PersonalDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Object reason) {

	}

	@Override
	public void onSuccess(Object result) {

	}

}
