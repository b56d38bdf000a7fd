/*
 * On success, finishes the owner's activity with result code 20 and an Intent carrying no extras;
 * failure replies leave the screen open.
 */
package com.calsazo.tutor.fragment;

import android.content.Intent;

import com.calsazo.tutor.request.ApiListener;

final class SchoolResultCallback implements ApiListener {

	final NewSchoolFragment owner;

	SchoolResultCallback(NewSchoolFragment newSchoolFragment) {
		this.owner = newSchoolFragment;
	}

	@Override
	public void onFailure(Object reason) {

	}

	@Override
	public void onSuccess(Object result) {
		Intent intent = new Intent();
		this.owner.activity.setResult(20, intent);
		this.owner.activity.finish();
	}

}
