/*
 * Sets the owner fragment's gender to the female value, then calls applyGender, shows the female
 * icon and dismisses the choice dialog.
 */
package com.calsazo.tutor.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.calsazo.tutor.R;

final class FemaleOptionClickListener implements
		android.view.View.OnClickListener {

	private final PersonalDetailFragment owner;
	private final AlertDialog dialog;

	FemaleOptionClickListener(PersonalDetailFragment owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.owner.gender = "女";
		this.owner.applyGender();
		this.owner.genderIcon.setBackgroundResource(R.drawable.personal_female_icon);
		this.dialog.dismiss();
	}

}
