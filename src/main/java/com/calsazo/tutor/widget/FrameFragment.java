package com.calsazo.tutor.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's page fragments, with one hook per step:
 * createContentView builds the page's view, loadData starts its work once the view and the host
 * activity exist, and onResumeView runs each time the page is shown to the user (resumed while its
 * user-visible hint is set, or the hint set while resumed).
 */
public abstract class FrameFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createContentView(inflater, savedInstanceState);
		// A page may hand back the view it kept from an earlier call; it has to leave its old parent.
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getUserVisibleHint()) {
			onResumeView();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		boolean wasVisible = getUserVisibleHint();
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && !wasVisible && isResumed()) {
			onResumeView();
		}
	}

	/** Builds the page's view. */
	protected abstract View createContentView(LayoutInflater inflater, Bundle savedInstanceState);

	/** Starts the page's work; called once the view and the host activity exist. */
	protected abstract void loadData();

	/** Called each time the page is shown to the user. */
	public abstract void onResumeView();
}
