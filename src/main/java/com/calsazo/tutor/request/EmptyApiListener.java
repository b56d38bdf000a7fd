/*
 * ApiListener whose success and failure callbacks both do nothing, so any result sent to it is
 * dropped.
 */
package com.calsazo.tutor.request;

final class EmptyApiListener implements ApiListener {
    EmptyApiListener() {
    }

    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void onFailure(Object reason) {
    }
}
