/*
 * Shows a message with either two buttons, cancel and confirm, or a single button, chosen by
 * style: 1 picks the two-button layout, and any other value picks the single one. The constructors
 * only store the texts, style and listener. onCreate inflates the layout, hides the unused button
 * row, and wires each button to a small listener class that calls the ConfirmDialogListener and
 * then dismisses. OnCallback lets a caller handle both buttons in one click method.
 */
package com.calsazo.tutor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsazo.tutor.R;

public final class ConfirmDialog extends Dialog {

	/** The button an OnCallback is told about. */
	public static final int BTN_CANCEL = 0;
	public static final int BTN_OK = 1;

	/**
	 * A ConfirmDialogListener that hears both buttons through one method: click(BTN_OK) or
	 * click(BTN_CANCEL).
	 */
	public static abstract class OnCallback implements ConfirmDialogListener {
		public abstract void click(int id);

		@Override
		public final void onConfirm() {
			click(BTN_OK);
		}

		@Override
		public final void onCancel() {
			click(BTN_CANCEL);
		}
	}

	/**
	 * These are read only in onCreate, so they must be set before the dialog is first shown.
	 */
	String cancelText;
	String confirmText;
	String messageText;
	int style;

	/**
	 * The button listeners call this without a null check, so a tap on any button needs a non-null
	 * listener.
	 */
	ConfirmDialogListener listener;

	private Context context;
	TextView messageView;
	private LinearLayout twoButtonLayout;
	Button cancelButton;
	Button confirmButton;

	private LinearLayout singleButtonLayout;
	Button singleButton;

	/**
	 * Two-button form, taking its arguments in the order cancel text, confirm text, message.
	 */
	public ConfirmDialog(final Context context, final String cancel, final String confirm, final String message, final ConfirmDialogListener listener) {
		super(context, R.style.dialog_bg_transparent_style);
		this.context = context;
		this.cancelText = cancel;
		this.confirmText = confirm;
		this.messageText = message;
		// Style 1 selects the two-button layout in onCreate.
		style = 1;
		this.listener = listener;

	}

	/**
	 * For the single-button form, pass a style other than 1; cancelText is left null.
	 */
	public ConfirmDialog(final Context context, final int style, final String message, final String confirm, final ConfirmDialogListener listener) {
		super(context, R.style.dialog_bg_transparent_style);
		this.context = context;
		this.confirmText = confirm;
		this.messageText = message;
		this.style = style;
		this.listener = listener;
	}

	// 双按钮样式，参数顺序为先传消息文本
	public ConfirmDialog(final Context context, final String message, final String cancel, final String confirm, final ConfirmDialogListener listener, final byte b) {
		super(context, R.style.dialog_bg_transparent_style);
		this.context = context;
		this.cancelText = cancel;
		this.confirmText = confirm;
		this.messageText = message;
		style = 1;
		this.listener = listener;
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_common_confirm_dialog);

		twoButtonLayout = (LinearLayout)findViewById(R.id.two_buttons_layout);
		singleButtonLayout = (LinearLayout)findViewById(R.id.single_one_button_layout);
		// Any style other than exactly 1, including 0 or negative values, takes the single-button
		// branch.
		if(style == 1)
		{
			twoButtonLayout.setVisibility(View.VISIBLE);
			singleButtonLayout.setVisibility(View.GONE);

			messageView = (TextView) findViewById(R.id.confirm_dialog_title);
			cancelButton = (Button) findViewById(R.id.cancel_button);
			confirmButton = (Button) findViewById(R.id.confirm_button);

			// In the two-button form the message is parsed as HTML, so it may carry markup; the
			// single-button form below sets it as plain text.
			messageView.setText(Html.fromHtml(messageText));

			cancelButton.setOnClickListener(new CancelClickListener(this));
			cancelButton.setText(cancelText);

			confirmButton.setOnClickListener(new ConfirmClickListener(this));
			confirmButton.setText(confirmText);
		}
		else
		{
			twoButtonLayout.setVisibility(View.GONE);
			singleButtonLayout.setVisibility(View.VISIBLE);

			// Both forms share the same title TextView id for the message.
			messageView = (TextView) findViewById(R.id.confirm_dialog_title);
			singleButton = (Button) findViewById(R.id.single_button);

			messageView.setText(messageText);

			// The single button reports onConfirm, so an OnCallback sees BTN_OK.
			singleButton.setOnClickListener(new SingleConfirmClickListener(this));
			singleButton.setText(confirmText);
		}

	}
}
