/*
 * Handles the order response from PayApi.requestPay and picks the next step by payType. For 1 it
 * parses a PayModel and starts AlipayRunnable on a new thread; for 3 it parses a WXPayModel and
 * calls PayApi.startWechatPay. A server error shows its msg as a toast. A missing result posts a
 * string resource to the caller's Handler, with what 2 for payType 1 or what 4 for payType 3. A
 * request failure notifies the listener, then posts in the same way.
 */
package com.calsazo.tutor.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.calsazo.tutor.model.PayModel;
import com.calsazo.tutor.model.WXPayModel;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class PayResponseHandler extends AsyncHttpResponseHandler {
	final PayApi payApi;
	final int payType;
	final Handler handler;

	PayResponseHandler(PayApi wrapper, int payType, Handler handler) {
		super();
		this.payApi = wrapper;
		this.payType = payType;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
		String result = responseBody == null ? "" : new String(responseBody);
		Gson gson = new Gson();
		// Any other payType parses nothing and sends no message.
		if (payType == 1) {
			PayModel model = gson.fromJson(result, PayModel.class);

			// A non-zero status only toasts the server's msg; no message reaches the Handler on
			// this branch.
			if (model != null && model.status != 0) {
				ViewUtils.showToast(payApi.context, model.msg);
			} else if (model != null && model.result != null) {
				(new Thread(new AlipayRunnable(payApi, model.result, model, handler))).start();
			} else {
				Message msg = Message.obtain(handler, 2, payApi.context.getString(2131558715));
				handler.sendMessage(msg);
			}
		} else if (payType == 3) {
			WXPayModel model = gson.fromJson(result, WXPayModel.class);

			if (model != null && model.status != 0) {
				ViewUtils.showToast(payApi.context, model.msg);
			} else if (model != null && model.result != null && model.status == 0) {
				PayApi.startWechatPay(payApi, model, handler);
			} else {
				Message msg = Message.obtain(handler, 4, payApi.context.getString(2131558715));
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public final void onFailure(int httpStatus, Header[] headers, byte[] responseBody, Throwable error) {
		if (payApi.listener != null) {
			payApi.listener.onFailure(error.toString());
		}

		int what;
		if (payType == 3) {
			what = 4;
		} else if (payType == 1) {
			what = 2;
		} else {
			// Any payType other than 3 falls back to what 2.
			what = 2;
		}

		Message msg = Message.obtain(handler, what, payApi.context.getString(2131558658));
		handler.sendMessage(msg);
	}


}
