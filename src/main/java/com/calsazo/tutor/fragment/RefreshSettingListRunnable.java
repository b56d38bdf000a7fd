/*
 * When run, redraws the owner's settings list by calling notifyDataSetChanged on its adapter.
 */
package com.calsazo.tutor.fragment;

final class RefreshSettingListRunnable implements Runnable {

	private final PersonalSettingFragment owner;

	RefreshSettingListRunnable(PersonalSettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.listAdapter.notifyDataSetChanged();

	}

}
