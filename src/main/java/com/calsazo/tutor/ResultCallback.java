/*
 * Outcome callback without a payload, which RequestCallback calls after a request completes.
 */
package com.calsazo.tutor;

public interface ResultCallback {

	public abstract void onSuccess();
	public abstract void onFailure();

}
