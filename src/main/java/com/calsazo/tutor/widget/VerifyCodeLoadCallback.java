/*
 * Receives the result of a code-image request for a VerifyCodeDialog: on success it stores the
 * model and shows its image, and on failure it shows a network error.
 */
package com.calsazo.tutor.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.calsazo.tutor.model.VerifyCodeImageModel;
import com.calsazo.tutor.request.ApiListener;

final class VerifyCodeLoadCallback implements ApiListener {

	final VerifyCodeDialog dialog;

	VerifyCodeLoadCallback(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(Object data) {
		// Results that arrive after the dialog has closed are dropped, and a success whose data is
		// not a VerifyCodeImageModel is ignored.
		if(dialog.isShowing()) {
			if(data instanceof VerifyCodeImageModel) {
				dialog.codeImageModel = (VerifyCodeImageModel) data;
				dialog.codeImageView.setImageDrawable(new BitmapDrawable(dialog.codeImageModel.image));
			}
		}

	}

	@Override
	public void onFailure(Object data) {
		if(dialog.isShowing()) {
			dialog.errorView.setVisibility(View.VISIBLE);
			dialog.errorView.setText("网络不给力，获取识别码失败，请刷新重试");
		}

	}
}
