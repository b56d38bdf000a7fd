// Small working replacement for Cordova 2.x (org.apache.cordova): the Activity of the hybrid container. Subclasses may
// point appView at a CordovaWebView of their own layout before loadUrl(); otherwise loadUrl() makes one as the content view.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

import org.apache.cordova.api.CordovaInterface;

public class DroidGap extends Activity implements CordovaInterface {

    protected CordovaWebView appView;

    /** Keeps the setting among the intent's extras, where the container's settings live. */
    public void setIntegerProperty(String name, int value) {
        Intent intent = getIntent();
        if (intent != null) {
            intent.putExtra(name, value);
        }
    }

    public void loadUrl(String url) {
        if (appView == null) {
            appView = new CordovaWebView(this);
            setContentView(appView);
        }
        appView.loadUrl(url);
    }

    public void sendJavascript(String statement) {
        if (appView != null) {
            appView.sendJavascript(statement);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
