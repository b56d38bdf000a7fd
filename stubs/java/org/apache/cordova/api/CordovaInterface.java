// Small working replacement for Cordova 2.x (org.apache.cordova.api): what a plugin reaches of its host Activity.
package org.apache.cordova.api;

import android.app.Activity;

public interface CordovaInterface {

    Activity getActivity();
}
