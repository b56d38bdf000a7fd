// Small working replacement for Smack's Android glue (org.jivesoftware.smack.SmackAndroid, which smack-core does not
// carry): init() hands back the one object the service keeps and onDestroy() releases it; Smack needs no more of it here.
package org.jivesoftware.smack;

import android.content.Context;

public final class SmackAndroid {

    private static SmackAndroid instance;

    private SmackAndroid() {
    }

    public static synchronized SmackAndroid init(Context context) {
        if (instance == null) {
            instance = new SmackAndroid();
        }
        return instance;
    }

    public synchronized void onDestroy() {
        if (instance == this) {
            instance = null;
        }
    }
}
