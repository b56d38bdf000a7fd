// Small working replacement for Cordova 2.x (org.apache.cordova.api): a native service that the page calls through
// cordova.exec(success, fail, service, action, args); CordovaWebView sets cordova before the first call.
package org.apache.cordova.api;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

    public CordovaInterface cordova;

    /** Returns false for an action the plugin does not know; the page then gets an error. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
