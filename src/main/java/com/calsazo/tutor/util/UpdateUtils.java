/*
 * Starts a Umeng update check according to a policy string, and reads the app's version code. An
 * unknown policy starts nothing, and update_must routes the result through UpdateListener instead
 * of the default popup.
 */
package com.calsazo.tutor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.update.UmengUpdateAgent;

public class UpdateUtils {
    /**
     * Log tag shared with UpdateListener.
     */
    static final String TAG = UpdateUtils.class.getName();

    public static void applyUpdatePolicy(Context context, String policy) {
        Logger.debug("zt", "update policy:" + policy);
        // A null or empty policy behaves like update_default.
        if (TextUtils.isEmpty(policy)) {
            UmengUpdateAgent.update(context);
        } else if (policy.equals("update_default")) {
            UmengUpdateAgent.update(context);
        } else if (policy.equals("update_3G_And_Wifi")) {
            UmengUpdateAgent.forceUpdate(context);
        } else if (policy.equals("update_silent")) {
            UmengUpdateAgent.silentUpdate(context);
        } else if (policy.equals("update_must")) {
            // Auto popup is turned off and the listener is set before update runs, so the result
            // reaches UpdateListener rather than the built-in dialog.
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setUpdateListener(new UpdateListener(context));
            UmengUpdateAgent.update(context);
        }
    }

    public static int getVersionCode(Context context) {
        // Stays 0 when the package name cannot be found, so callers get 0 rather than an
        // exception.
        int version = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

}
