/*
 * Base fragment that inflates getLayoutRes(), lets the subclass set up its content, optionally
 * binds the TopBar with id top_bar, and registers itself as the FragmentCallback of its host. The
 * create*View helpers build a back arrow, an inflated title and a right-hand text, and add them to
 * the left, center and right of that TopBar. They should be called once onCreateView has set
 * topBar, typically from initTopBar; without a top bar they build the view but do not add it.
 */
package com.calsazo.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.widget.TopBar;
import com.calsazo.tutor.widget.ViewVisibilityCallback;

/**
 * Fragment基类
 */
public abstract class MyBaseFragment extends Fragment implements FragmentCallback, ViewVisibilityCallback {

	private TopBar topBar = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(getLayoutRes(), container, false);
		// initContentView runs before the top bar is bound, so content setup cannot rely on
		// topBar.
		initContentView(root);
		if (hasTopBar()) {
			// set top bar
			topBar = (TopBar) root.findViewById(R.id.top_bar);
			topBar.setCallback(this);
			initTopBar();	
		}
		
		// The host must be a MyBaseActivity; any other activity makes this cast throw
		// ClassCastException.
		MyBaseActivity activity = (MyBaseActivity)getActivity();
		activity.setFragmentCallback(this);

		return root;
	}
	
	/**
	 * return layout resource id
	 * @return layout resource id
	 */
	protected abstract int getLayoutRes();
	
	/**
	 * return  if has topBar
	 * @return has topBar
	 */
	protected abstract boolean hasTopBar();
	
	/**
	 * on top bar init
	 */
	protected abstract void initTopBar();
	
	/**
	 * on content view init
	 */
	protected abstract void initContentView(View root);
	
	@Override
	public void onShow(View view) {
	}

	@Override
	public void onHide(View view) {
	}
	
	
	/**
	 * on left top bar view initialization
	 */
	public final void createLeftView() {
		FragmentActivity activity = getActivity();

		TextView leftTextView = new TextView(activity);
		leftTextView.setBackgroundResource(R.drawable.icon_arrow_left);
		leftTextView.setGravity(Gravity.CENTER);
		leftTextView.setText(null);

		if (topBar != null){
			// Tags 1, 2 and 3 mark the left, center and right views that these helpers add.
			leftTextView.setTag(1);
			topBar.addLeftView(leftTextView);
		}
	}

	/**
	 * on center top bar view initialization
	 * @return view
	 */
	public final View createCenterView(String text) {
		FragmentActivity activity = getActivity();

		// The root of custom_big_title must be a TextView, because the next line casts it without
		// a check.
		View topCenterView = LayoutInflater.from(activity).inflate(R.layout.custom_big_title, null);
		((TextView)topCenterView).setTextColor(Color.WHITE);
		if (topCenterView instanceof TextView) {
			((TextView)topCenterView).setText(text);			
		}

		if (topCenterView != null && topBar != null){
			topCenterView.setTag(2);
			topBar.addCenterView(topCenterView);
		}
		return topCenterView;
	}

	/**
	 * on right top bar view initialization
	 * @return view
	 */
	public final View createRightView(String text) {
		FragmentActivity activity = getActivity();

		// Wrap-content size, centered within a FrameLayout parent.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		TextView textView = new TextView(activity);
		textView.setTextColor(Color.WHITE);
		textView.setLayoutParams(params);
		textView.setText(text);	

		if (topBar != null){
			textView.setTag(3);
			topBar.addRightView(textView);
		}

		return textView;
	}

}
