/*
 * An ApiListener that ignores both success and failure results.
 */
package com.calsazo.tutor.request;

final class EmptyResultCallback implements ApiListener {
	@Override
	public final void onSuccess(Object result) {
	}

	@Override
	public final void onFailure(Object errorResult) {
	}
}
