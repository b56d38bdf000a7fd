package com.calsazo.tutor.widget;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Picture source chosen in InputView's sheet: 0 takes a photo, 1 picks one from the gallery
 * (request 99, handled in InputView.onActivityResult).
 */
final class PickChoiceListener implements ActionSelectListener {
	final InputView inputView;

	PickChoiceListener(InputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public final void onActionSelected(int index) {
		if (inputView.activity == null) {
			return;
		}
		if (index == 0) {
			inputView.openCamera();
		} else if (index == 1) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			inputView.activity.startActivityForResult(intent, 99);
		}
	}
}
