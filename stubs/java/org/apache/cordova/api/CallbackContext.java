// Small working replacement for Cordova 2.x (org.apache.cordova.api): answers one cordova.exec call of the page, by calling
// its success or error function through cordova.callbackFromNative.
package org.apache.cordova.api;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

public class CallbackContext {

    private static final int STATUS_OK = 1;
    private static final int STATUS_ERROR = 9;

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void success() {
        send(true, STATUS_OK, "");
    }

    public void success(JSONObject message) {
        send(true, STATUS_OK, message == null ? "" : message.toString());
    }

    public void error(String message) {
        send(false, STATUS_ERROR, message == null ? "" : JSONObject.quote(message));
    }

    private void send(boolean success, int status, String argument) {
        if (finished) {
            return;
        }
        finished = true;
        // The last argument, keepCallback, is always false here, so each call is answered only
        // once; Cordova can keep a callback open.
        webView.sendJavascript("cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + success + ","
                + status + ",[" + argument + "],false);");
    }
}
