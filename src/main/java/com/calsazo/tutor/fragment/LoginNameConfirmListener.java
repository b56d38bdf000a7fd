/*
 * On confirm, reads the login name saved in UserPrefs and passes it to the owner's applyLoginName;
 * cancelling does nothing.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.prefs.UserPrefs;

final class LoginNameConfirmListener implements
		com.calsazo.tutor.widget.ConfirmDialogListener {

	private final PersonalDetailFragment owner;

	LoginNameConfirmListener(PersonalDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		String itemValue = UserPrefs.getLoginName(this.owner.getActivity());
		this.owner.applyLoginName(itemValue);
	}

	@Override
	public void onCancel() {

	}

}
