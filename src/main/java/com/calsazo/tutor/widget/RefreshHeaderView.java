/*
 * A pull-to-refresh header that switches between an arrow icon and a progress bar and changes its
 * status text as setState moves among 0 (pull), 1 (release) and 2 (refreshing).
 * setContentLayoutHeight stretches the inner content layout as the user drags. state starts at 0,
 * so the header begins in the pull state.
 */
package com.calsazo.tutor.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calsazo.tutor.R;

// 下拉刷新头部
final class RefreshHeaderView extends LinearLayout {

	// 当前处于哪种状态
	private int state;

	/**
	 * Played on the arrow when the state goes from release (1) back to pull (0).
	 */
	private Animation hideAnimation;

	/**
	 * Played on the arrow when the state enters release (1).
	 */
	private Animation showAnimation;

	// 整体内容的布局
	private LinearLayout contentLayout;

	// 箭头的ImageView
	private ImageView statusIcon;

	// 进度条
	private ProgressBar progressBar;

	// 状态文本
	private TextView statusText;

	// 设置车头的拉伸高度，严格来说 就是车头中内容布局的高度
	public void setContentLayoutHeight(int height) {
		// Negative heights are clamped to 0, because a negative LayoutParams height such as -1
		// would be read as MATCH_PARENT rather than as a size.
		if (height < 0)
		{
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
		lp.height = height;
		contentLayout.setLayoutParams(lp);
	}

	// 获取车头布局高度
	public int getContentLayoutHeight() {
		// Returns the measured height, which may lag behind a height just set until the next
		// layout pass.
		return contentLayout.getHeight();
	}

	protected RefreshHeaderView() {
		super(null);
	}

	// 设置状态：0 下拉刷新，1 松开刷新，2 正在刷新
	public final void setState(int newState) {
		// Repeating the current state is a no-op, so repeated calls do not restart animations; an
		// initial setState(0) therefore changes nothing.
		if (newState == state)
		{
			return;
		}

		if (newState == 2) // 显示进度
		{
			statusIcon.clearAnimation();
			statusIcon.setVisibility(View.INVISIBLE);

			progressBar.setVisibility(View.VISIBLE);
		}
		else  // 显示箭头图片
		{
			statusIcon.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (newState)
		{
		case 1:
			if(state != 1)
			{
				statusIcon.clearAnimation();
				statusIcon.startAnimation(showAnimation);
				statusText.setText(R.string.refresh_view_status_release);
			}
			break;

		case 0:
			statusText.setText(R.string.refresh_view_status_pull);
			// Only a return from release plays the hide animation; coming back from refreshing
			// just clears any running animation.
			if (state == 1)
			{
				statusIcon.startAnimation(hideAnimation);
			}
			if (state == 2)
			{
				statusIcon.clearAnimation();
			}
			break;

		case 2:
			statusText.setText(R.string.refresh_view_status_loading);
			break;

		default:
			break;
		}

		// This is updated last, because the switch above compares against the previous state.
		state = newState;
	}
}
