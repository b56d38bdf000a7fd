/*
 * Submits the typed verification code. Only exactly four trimmed characters are sent, and only
 * when a code image has loaded. The code goes with the image's ciphered_code, the verify type and
 * the session token to UserApi.verifyImageCode, and VerifyCodeSubmitCallback handles the reply.
 */
package com.calsazo.tutor.widget;

import android.view.View;

import com.calsazo.tutor.request.UserApi;
import com.calsazo.util.ViewUtils;

final class SubmitCodeClickListener implements View.OnClickListener {

	final VerifyCodeDialog dialog;

	SubmitCodeClickListener(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String inputCode = dialog.codeInput.getText().toString().trim();
		// For input " 1234 ", the trimmed length is 4, so the check passes; "123" shows the
		// four-digit toast instead.
		if(inputCode != null && inputCode.length() == 4) {
			if(dialog.codeImageModel == null) {
				ViewUtils.showToast(dialog.context, "请重新获取识别码图片");
			} else {

				// The old error is hidden before the request, and the callback makes it visible
				// again on failure.
				dialog.errorView.setVisibility(View.INVISIBLE);
				String code = dialog.codeInput.getText().toString().trim();
				UserApi api = new UserApi(dialog.context);
				api.setListener(new VerifyCodeSubmitCallback(dialog));
				api.verifyImageCode(dialog.codeImageModel.ciphered_code, code, dialog.verifyType, dialog.sessionToken);
			}
		} else {
			ViewUtils.showToast(dialog.context, "输入四位验证码才可以发送o~~");
		}
	}
}
