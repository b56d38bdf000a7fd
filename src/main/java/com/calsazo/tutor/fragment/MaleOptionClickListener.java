/*
 * Sets the owner fragment's gender to the male value, then calls applyGender, shows the male icon
 * and dismisses the choice dialog.
 */
package com.calsazo.tutor.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.calsazo.tutor.R;

final class MaleOptionClickListener implements
		android.view.View.OnClickListener {

	private final PersonalDetailFragment owner;
	private final AlertDialog dialog;

	MaleOptionClickListener(PersonalDetailFragment owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.owner.gender = "男";
		this.owner.applyGender();
		this.owner.genderIcon.setBackgroundResource(R.drawable.personal_male_icon);
		this.dialog.dismiss();
	}

}
