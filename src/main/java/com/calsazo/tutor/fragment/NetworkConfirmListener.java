package com.calsazo.tutor.fragment;

import com.calsazo.tutor.R;
import com.calsazo.tutor.widget.ConfirmDialogListener;

/**
 * The "not on Wi-Fi" warning: confirming runs the held action (1 audio, 2 board) over mobile
 * data; cancelling puts the play button back from its loading look.
 */
final class NetworkConfirmListener implements ConfirmDialogListener {
	final InteractionStudyDetailFragment fragment;
	final int runnerType;

	NetworkConfirmListener(InteractionStudyDetailFragment fragment, int runnerType) {
		this.fragment = fragment;
		this.runnerType = runnerType;
	}

	@Override
	public final void onConfirm() {
		fragment.handleAction(runnerType);
	}

	@Override
	public final void onCancel() {
		if (runnerType == 1 && fragment.playBtn != null) {
			fragment.playBtn.clearAnimation();
			fragment.playBtn.setBackgroundResource(R.drawable.play_btn_small_selector);
		}
	}
}
