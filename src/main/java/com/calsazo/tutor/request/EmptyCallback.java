/*
 * An ApiListener whose onSuccess and onFailure ignore every result and reason.
 */
package com.calsazo.tutor.request;

final class EmptyCallback implements ApiListener {
    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void onFailure(Object reason) {
    }
}
