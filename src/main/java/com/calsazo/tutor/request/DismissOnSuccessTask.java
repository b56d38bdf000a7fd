/*
 * Runnable that closes the bind handler's loading dialog; it is posted to the UI thread as soon as
 * a reply arrives.
 */
package com.calsazo.tutor.request;

final class DismissOnSuccessTask implements Runnable {
    final BindResponseHandler handler;

    DismissOnSuccessTask(BindResponseHandler bindresponsehandler) {
        handler = bindresponsehandler;
    }

    @Override
    public final void run() {
        handler.dialog.dismiss();
    }
}
