/*
 * Runnable that closes the bind handler's loading dialog; it is posted to the UI thread after a
 * transport failure.
 */
package com.calsazo.tutor.request;

final class DismissOnFailureTask implements Runnable {
    final BindResponseHandler handler;

    DismissOnFailureTask(BindResponseHandler bindresponsehandler) {
        handler = bindresponsehandler;
    }

    @Override
    public final void run() {
        handler.dialog.dismiss();
    }
}
