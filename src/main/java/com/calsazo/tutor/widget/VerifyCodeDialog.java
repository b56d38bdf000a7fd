/*
 * Asks the user to type the code shown in an image. onCreate wires the views to helper classes
 * that read and write this dialog's package-visible fields. loadCodeImage requests an image
 * through UserApi, and VerifyCodeLoadCallback stores it in codeImageModel. SubmitCodeClickListener
 * sends the input, and VerifyCodeSubmitCallback either calls callback.onSuccess and dismisses, or
 * shows an error and loads a fresh image.
 */
package com.calsazo.tutor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.VerifyCodeImageModel;
import com.calsazo.tutor.request.UserApi;

public final class VerifyCodeDialog extends Dialog {

	String cancelText = "取消";
	String confirmText = "确定";
	/**
	 * Sent along with each verification request.
	 */
	String sessionToken = "";
	int verifyType = -1;
	Context context;
	TextView errorView;
	ImageView codeImageView;
	Button refreshButton;
	EditText codeInput;
	Button cancelButton;
	Button confirmButton;
	VerifySuccessListener callback;
	/**
	 * Null until the first image arrives, and submitting is refused while it is null.
	 */
	VerifyCodeImageModel codeImageModel;

	public VerifyCodeDialog(Context context, VerifySuccessListener callback, String sessionToken, int verifyType) {
		super(context, R.style.dialog_bg_transparent_style);
		this.context = context;
		this.callback = callback;
		this.sessionToken = sessionToken;
		this.verifyType = verifyType;
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_verify_code);
		errorView = (TextView) findViewById(R.id.error_message);
		codeImageView = (ImageView) findViewById(R.id.code_image);
		refreshButton = (Button) findViewById(R.id.refresh_button);
		// setFlags replaces all existing paint flags, so anti-aliasing is listed again next to the
		// underline.
		refreshButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		codeInput = (EditText) findViewById(R.id.code_input);
		cancelButton = (Button) findViewById(R.id.verify_cancel_button);
		confirmButton = (Button) findViewById(R.id.verify_confirm_button);

		codeInput.addTextChangedListener(new ClearErrorTextWatcher(this));
		// Must come after the views are found, because the load callback writes to codeImageView
		// and errorView.
		loadCodeImage();
		refreshButton.setOnClickListener(new RefreshCodeClickListener(this));

		cancelButton.setOnClickListener(new VerifyCodeCancelClickListener(this));
		cancelButton.setText(cancelText);

		confirmButton.setOnClickListener(new SubmitCodeClickListener(this));
		confirmButton.setText(confirmText);
	}

	/**
	 * Each call uses a new UserApi and a new callback, and each successful result overwrites
	 * codeImageModel.
	 */
	final void loadCodeImage() {
		UserApi api = new UserApi(context);
		api.setListener(new VerifyCodeLoadCallback(this));
		api.fetchVerifyCodeImage();
	}
}
