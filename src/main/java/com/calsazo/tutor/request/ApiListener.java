/*
 * Callback pair through which each request handler delivers a parsed result or a failure reason.
 */
package com.calsazo.tutor.request;

public interface ApiListener {
    public void onSuccess(Object result);

    public void onFailure(Object reason);
}
