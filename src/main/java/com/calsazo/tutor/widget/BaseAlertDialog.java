/*
 * Builds the alert layout in code each time onCreate runs: a padded white vertical column holding
 * the title, the subclass's inflated body and a row of two equal-width buttons. Both buttons share
 * one click handler, which closes the dialog and reports 0 or 1 depending on whether the clicked
 * view is the cancel button. Subclasses only supply the body layout id.
 */
package com.calsazo.tutor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsazo.tutor.R;

/**
 * Alert with a title, the body of the subclass's layout (getLayoutId) and a cancel and a confirm
 * button. Either button closes the dialog and tells the listener its choice (0 cancel, 1 confirm).
 */
public abstract class BaseAlertDialog extends Dialog implements View.OnClickListener {

	public static final int CHOICE_CANCEL = 0;
	public static final int CHOICE_CONFIRM = 1;

	private final String title;
	private final String cancelText;
	private final String confirmText;
	private final SelectionListener listener;
	/**
	 * Kept as a field so onClick can tell the cancel button from the confirm button by identity.
	 */
	private Button cancelButton;

	public BaseAlertDialog(Context context, String title, String cancelText, String confirmText, SelectionListener listener) {
		super(context, R.style.News_dialogstyle);
		this.title = title;
		this.cancelText = cancelText;
		this.confirmText = confirmText;
		this.listener = listener;
	}

	/** The body layout shown between the title and the buttons. */
	public abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(padding, padding, padding, padding);

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		root.addView(titleView);

		// attachToRoot true appends the body to root right after the title; the button row is
		// added after this line, which is what keeps the body between them.
		LayoutInflater.from(context).inflate(getLayoutId(), root, true);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		cancelButton = new Button(context);
		cancelButton.setText(cancelText);
		cancelButton.setOnClickListener(this);
		Button confirmButton = new Button(context);
		confirmButton.setText(confirmText);
		confirmButton.setOnClickListener(this);
		// Width 0 with weight 1 on both buttons splits the row evenly between them.
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before the listener is told; with a null listener a click just closes
		// it.
		dismiss();
		if (listener != null) {
			listener.onSelected(v == cancelButton ? CHOICE_CANCEL : CHOICE_CONFIRM);
		}
	}
}
