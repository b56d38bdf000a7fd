/*
 * Shows a full-screen guide with a looping frame animation and moves on to HomeActivity when the
 * touch text is tapped. onCreate reads the display size, sets a top margin on short screens,
 * starts the animation and wires the tap. onClick then starts HomeActivity with a left-push
 * transition and finishes this activity, so Back from the home screen does not come back here.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GuideActivity extends FragmentActivity implements View.OnClickListener {

	private RelativeLayout splashLayout;
	private ImageView animationView;
	private RelativeLayout marginLayout;
	private AnimationDrawable animation;

	private int screenWidth;
	private int screenHeight;
	int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the default display's size in pixels before the layout is set, so the height check
		// below can use it.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		setContentView(R.layout.activity_guide);

		splashLayout = (RelativeLayout) findViewById(R.id.guide);
		marginLayout = (RelativeLayout) findViewById(R.id.margin);

		TextView touchView = (TextView) findViewById(R.id.iv_guide_touch);

		animationView = (ImageView) findViewById(R.id.iv_guide_animation);

		// Smaller screens get a fixed top margin
		if (screenHeight <= 800) {
			// A screen 800 pixels tall or shorter, e.g. 480x800, gets a 32-pixel top margin on the
			// margin layout; a taller screen keeps the margin from the layout file.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) marginLayout.getLayoutParams();
			layoutParams.setMargins(0, 32, 0, 0);
			marginLayout.setLayoutParams(layoutParams);
		}

		// The layout must give this ImageView an AnimationDrawable or the cast fails; start() runs
		// the animation as soon as the view is created.
		animation = (AnimationDrawable) animationView.getDrawable();
		animation.start();

		touchView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		// Calling finish() after startActivity takes the guide off the back stack.
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
