/*
 * Called once the typed image code has been accepted, just before VerifyCodeDialog closes.
 */
package com.calsazo.tutor.widget;

public interface VerifySuccessListener {
	void onSuccess();
}
