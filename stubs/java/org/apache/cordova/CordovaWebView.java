// Small working replacement for Cordova 2.x (org.apache.cordova): the WebView of the hybrid container. The plugins named
// in res/xml/config.xml (<plugin name="Service" value="the.plugin.Class"/>) are reached from the page through
// window.cordova.exec(success, fail, service, action, args) (defined here when the page has no cordova.js of its own),
// and each answer goes back to the page's success or error function; "deviceready" fires when the page has loaded.
package org.apache.cordova;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class CordovaWebView extends WebView {

    private static final String TAG = "CordovaWebView";

    private static final String CORDOVA_JS = "(function(){if(!window.cordova){var callbacks={},uid=0;"
            + "window.cordova={exec:function(success,fail,service,action,args){var id=service+(++uid);"
            + "callbacks[id]={success:success,fail:fail};"
            + "window._cordovaNative.exec(service,action,id,JSON.stringify(args||[]));},"
            + "callbackFromNative:function(id,ok,status,args,keep){var cb=callbacks[id];if(!cb){return;}"
            + "if(!keep){delete callbacks[id];}var f=ok?cb.success:cb.fail;if(f){f.apply(null,args);}}};}"
            + "var e=document.createEvent('Events');e.initEvent('deviceready');document.dispatchEvent(e);})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CordovaInterface cordova;
    private final Map<String, String> pluginClasses = new HashMap<String, String>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

    public CordovaWebView(Context context) {
        this(context, null);
    }

    public CordovaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context c = context;
        while (!(c instanceof CordovaInterface) && c instanceof ContextWrapper && ((ContextWrapper) c).getBaseContext() != c) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        cordova = c instanceof CordovaInterface ? (CordovaInterface) c : null;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new ExposedJsApi(), "_cordovaNative");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Cordova has the page load its own cordova.js; this stub runs its bridge after
                // every page load and dispatches deviceready each time, even when the page already
                // defined window.cordova.
                evaluateJavascript(CORDOVA_JS, null);
            }
        });
        readPluginConfig(context);
    }

    private void readPluginConfig(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            return;
        }
        XmlResourceParser parser = context.getResources().getXml(id);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    pluginClasses.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read res/xml/config.xml", e);
        } finally {
            parser.close();
        }
    }

    private CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        String className = pluginClasses.get(service);
        if (plugin == null && className != null) {
            try {
                plugin = (CordovaPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Log.e(TAG, "cannot make plugin " + className, e);
                return null;
            }
            // Plugins here get only the cordova field, set right after construction; Cordova
            // instead calls initialize(cordova, webView) on each plugin.
            plugin.cordova = cordova;
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /** Runs one cordova.exec call of the page. */
    void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, this);
        CordovaPlugin plugin = getPlugin(service);
        // This stub answers all three failures (missing class, unknown action, bad JSON) with the
        // plain error status, where Cordova reports each under its own PluginResult status.
        if (plugin == null) {
            callbackContext.error("Class not found");
            return;
        }
        try {
            if (!plugin.execute(action, new JSONArray(rawArgs), callbackContext)) {
                callbackContext.error("Invalid action");
            }
        } catch (JSONException e) {
            callbackContext.error("JSON error");
        }
    }

    /** Runs the script in the page, on the UI thread. */
    public void sendJavascript(final String statement) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(statement, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(statement, null);
                }
            });
        }
    }

    /** What the page reaches as window._cordovaNative; WebView calls it off the UI thread. */
    final class ExposedJsApi {
        @JavascriptInterface
        public void exec(final String service, final String action, final String callbackId, final String arguments) {
            // Plugins run on the UI thread in this stub; Cordova calls execute on the WebView's
            // own thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CordovaWebView.this.exec(service, action, callbackId, arguments);
                }
            });
        }
    }
}
