/*
 * A three-state machine (DEFAULT_STATE, STATE_LOCATED, STATE_FAILED) drives both the work and the
 * display. setState records the state, starts locating when it enters DEFAULT_STATE while the
 * dialog is showing, and stops locating in any other state; show then repaints the title, the
 * message and the retry button. Locating means creating an AmapLocationHelper with this dialog as
 * its callback and posting a timeout on the main-thread handler. onLocation or the timeout leaves
 * DEFAULT_STATE, and stopLocating cancels both the pending timeout and the helper. onStart resumes
 * locating while in DEFAULT_STATE, and onStop stops it.
 */
package com.calsazo.tutor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.location.AmapLocationHelper;
import com.calsazo.tutor.location.LocationCallback;

/**
 * Finds where the user is. In DEFAULT_STATE it shows the title ("locating") and asks for a new
 * fix; a fix is kept as the app's location and its place shown, no fix within the time limit
 * shows a failure. One button closes the dialog, the other tells the retry listener, which sets
 * DEFAULT_STATE again.
 */
public class LocationDialog extends Dialog implements LocationCallback, View.OnClickListener {

	public static final int DEFAULT_STATE = 0;
	private static final int STATE_LOCATED = 1;
	private static final int STATE_FAILED = 2;
	/**
	 * Ten seconds: if no fix arrives by then, the timeout runnable switches to STATE_FAILED.
	 */
	private static final long FIX_TIMEOUT_MS = 10000;

	private final String title;
	private final String confirmText;
	private final String retryText;
	private final RetryListener listener;
	/**
	 * Bound to the main looper, so the timeout runs on the UI thread, where setState updates
	 * views.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			setState(STATE_FAILED);
		}
	};
	/**
	 * Non-null only while locating; stopLocating stops it and sets it back to null.
	 */
	private AmapLocationHelper locationHelper;
	private TextView titleView;
	private TextView messageView;
	private Button confirmButton;
	private Button retryButton;
	/**
	 * Starts in DEFAULT_STATE, so the first onStart begins locating.
	 */
	private int state = DEFAULT_STATE;
	/**
	 * The last fix. It is cleared on each return to DEFAULT_STATE, and show reads it only for
	 * STATE_LOCATED.
	 */
	private AMapLocation location;

	public LocationDialog(Context context, String title, String confirmText, String retryText, RetryListener listener) {
		super(context, R.style.News_dialogstyle);
		this.title = title;
		this.confirmText = confirmText;
		this.retryText = retryText;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		// 16dp converted to pixels, for example 48 px at a density of 3.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(padding, padding, padding, padding);

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		root.addView(titleView);

		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, padding, 0, padding);
		root.addView(messageView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		confirmButton = new Button(context);
		confirmButton.setText(confirmText);
		confirmButton.setOnClickListener(this);
		retryButton = new Button(context);
		retryButton.setText(retryText);
		retryButton.setOnClickListener(this);
		// Each button has width 0 and weight 1, so the two buttons split the row evenly.
		buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(retryButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
		// Paints whatever state is current, because a setState made before onCreate found the
		// views null and drew nothing.
		show(state);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only DEFAULT_STATE locates on start, so a dialog reopened after a fix or a failure keeps
		// showing that result until refresh is called.
		if (state == DEFAULT_STATE) {
			locate();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The state stays as it was, so a dialog stopped while still locating starts a new fix on
		// its next onStart.
		stopLocating();
	}

	/** Starts over: shows "locating" and asks for a new fix. */
	public void refresh() {
		setState(DEFAULT_STATE);
	}

	public void setState(int state) {
		this.state = state;
		if (state == DEFAULT_STATE) {
			// Clearing the old fix first keeps a stale place from being shown. When the dialog is
			// not showing, locating waits for onStart.
			location = null;
			if (isShowing()) {
				locate();
			}
		} else {
			// Cancelling the timeout here stops it from later replacing STATE_LOCATED with
			// STATE_FAILED.
			stopLocating();
		}
		show(state);
	}

	private void locate() {
		// Stops any earlier helper and timeout first, so repeated refreshes leave just one helper
		// and one pending timeout.
		stopLocating();
		locationHelper = new AmapLocationHelper(getContext().getApplicationContext(), this);
		handler.postDelayed(timeout, FIX_TIMEOUT_MS);
	}

	private void stopLocating() {
		handler.removeCallbacks(timeout);
		if (locationHelper != null) {
			locationHelper.stop();
			locationHelper = null;
		}
	}

	@Override
	public void onLocation(AMapLocation fix) {
		// Drops null fixes and any fix that arrives after the timeout or an earlier result, so a
		// late callback cannot undo STATE_FAILED.
		if (fix == null || state != DEFAULT_STATE) {
			return;
		}
		location = fix;
		// Stores the fix app-wide as well as in the dialog.
		EDUApplication.getInstance().setLocation(fix);
		setState(STATE_LOCATED);
	}

	private void show(int state) {
		// Called before onCreate, the views do not exist yet; onCreate repaints later.
		if (titleView == null) {
			return;
		}
		switch (state) {
			case STATE_LOCATED:
				titleView.setText("当前位置");
				messageView.setText(place(location));
				break;
			case STATE_FAILED:
				titleView.setText("定位失败");
				messageView.setText("请检查定位设置后刷新位置");
				break;
			default:
				titleView.setText(title);
				messageView.setText("");
				break;
		}
		// Retry stays disabled while locating; it becomes usable only once a place or a failure is
		// shown.
		retryButton.setEnabled(state != DEFAULT_STATE);
	}

	private static String place(AMapLocation fix) {
		if (fix == null) {
			return "";
		}
		// Uses fix.g() when it is not empty. Otherwise it joins the non-empty values among b(),
		// c() and d() with no separator, and if all of them are empty it falls back to the
		// coordinates, for example "30.5, 114.3".
		if (!TextUtils.isEmpty(fix.g())) {
			return fix.g();
		}
		StringBuilder text = new StringBuilder();
		for (String part : new String[] {fix.b(), fix.c(), fix.d()}) {
			if (!TextUtils.isEmpty(part)) {
				text.append(part);
			}
		}
		return text.length() > 0 ? text.toString() : fix.getLatitude() + ", " + fix.getLongitude();
	}

	@Override
	public void onClick(View v) {
		// Confirm only dismisses the dialog, and onStop then stops any locating. Retry only
		// notifies the listener, which is expected to call refresh.
		if (v == confirmButton) {
			dismiss();
		} else if (v == retryButton && listener != null) {
			listener.onRetry();
		}
	}
}
