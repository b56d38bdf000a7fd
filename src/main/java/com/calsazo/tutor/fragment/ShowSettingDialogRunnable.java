/*
 * When run, calls fetchCount(3) on a new CountApi and routes the reply to a RequestCountCallback
 * for the owner settings fragment.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.request.CountApi;

final class ShowSettingDialogRunnable implements Runnable {

	private final PersonalSettingFragment owner;

	ShowSettingDialogRunnable(PersonalSettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		CountApi api = new CountApi(owner.getActivity());
		api.setListener(new RequestCountCallback(owner));
		api.fetchCount(3);
	}

}
