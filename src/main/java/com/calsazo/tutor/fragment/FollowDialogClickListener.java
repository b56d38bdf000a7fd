package com.calsazo.tutor.fragment;

import com.calsazo.tutor.widget.PublishListener;

/**
 * Given to the "followed" confirm dialog of the study detail; keeps the fragment that followed the
 * teacher and adds no behaviour of its own.
 */
final class FollowDialogClickListener implements PublishListener {
	final InteractionStudyDetailFragment fragment;

	FollowDialogClickListener(InteractionStudyDetailFragment fragment) {
		this.fragment = fragment;
	}
}
