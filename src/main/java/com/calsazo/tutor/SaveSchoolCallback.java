/*
 * After the school is saved, it logs the save, returns result code 20 with an empty intent and
 * closes the host activity. A failed save keeps the screen open.
 */
package com.calsazo.tutor;

import android.content.Intent;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.Logger;

final class SaveSchoolCallback implements ApiListener {
	final SchoolFragment fragment;

	SaveSchoolCallback(SchoolFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object result) {
		Logger.e(this.fragment.userInfo.getEdu_school(), "跟新信息成功");
		Intent intent = new Intent();
		this.fragment.activity.setResult(20, intent);
		this.fragment.activity.finish();
	}

	@Override
	public final void onFailure(Object error) {
	}
}
