package com.calsazo.tutor;

import android.view.animation.Animation;

import com.calsazo.tutor.data.UploadFilesDao;

/**
 * The "recognising" hint of NewEducationFragment: its animation runs again while photos are still
 * being recognised; when none is left, the hint is hidden.
 */
final class NewEducationAnimationListener implements Animation.AnimationListener {
	final NewEducationFragment fragment;

	NewEducationAnimationListener(NewEducationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (fragment.getActivity() == null || fragment.emptyText == null) {
			return;
		}
		if (UploadFilesDao.countActiveUploads(fragment.getActivity()) > 0) {
			fragment.emptyText.startAnimation(animation);
		} else {
			fragment.emptyText.post(fragment.refreshRunnable);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
