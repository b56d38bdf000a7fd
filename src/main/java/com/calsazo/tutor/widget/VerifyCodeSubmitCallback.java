/*
 * Handles the reply to a code submission. Success calls the dialog's VerifySuccessListener and
 * closes the dialog. Failure shows an error, clears the input and fetches a new image, so each
 * image allows one attempt.
 */
package com.calsazo.tutor.widget;

import android.view.View;

import com.calsazo.tutor.model.BaseModel;
import com.calsazo.tutor.request.ApiListener;

final class VerifyCodeSubmitCallback implements ApiListener {

	final VerifyCodeDialog dialog;

	VerifyCodeSubmitCallback(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(Object data) {
		if(dialog.isShowing()) {
			if(dialog.callback != null) {
				dialog.callback.onSuccess();
			}
			dialog.dismiss();
		}
	}

	@Override
	public void onFailure(Object data) {
		if(dialog.isShowing()) {
			dialog.errorView.setVisibility(View.VISIBLE);
			if(data instanceof BaseModel) {
				BaseModel model = (BaseModel) data;
				// A non-zero status shows the server's msg, while status 0 or data that is not a
				// BaseModel falls back to a generic message.
				if(model.status != 0) {
					dialog.errorView.setText(model.msg);
				} else {
					dialog.errorView.setText("输入不对，请重新输入");
				}
			} else {
				dialog.errorView.setText("输入不对，请重新输入");
			}
			dialog.codeInput.setText("");
			dialog.loadCodeImage();
		}
	}
}
