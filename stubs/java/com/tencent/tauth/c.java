// Stand-in for the QQ SDK (the Tencent client, under the name the callers use): no QQ app is there, so every share ends as cancelled by the user, never as done.
package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;

public class c {

    public static c a(String appId, Activity activity) {
        return new c();
    }

    /** Share to QQ. */
    public void a(Activity activity, Bundle params, b listener) {
        listener.a();
    }

    /** Share to QZone. */
    public void b(Activity activity, Bundle params, b listener) {
        listener.a();
    }
}
