/*
 * Maps the chosen action to a photo source: option 1 opens the album, and any value other than 0
 * or 1 does nothing.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.widget.ActionSelectListener;

final class PersonalDetailChoiceListener implements ActionSelectListener {
	
	final PersonalDetailFragment owner;

	PersonalDetailChoiceListener(PersonalDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onActionSelected(int option) {
		if (option == 0) { // 打开相机拍摄
			this.owner.openCamera();
		} else if(option == 1) {
			this.owner.openAlbum();
		}
	}
}
