/*
 * When run, shows the owner's newLoginName in loginNameView; the "" prefix turns a null name into
 * the text "null".
 */
package com.calsazo.tutor.fragment;

final class UpdateCountRunnable implements Runnable {

	private final PersonalDetailFragment owner;

	UpdateCountRunnable(PersonalDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.loginNameView.setText("" + this.owner.newLoginName);
	}

}
