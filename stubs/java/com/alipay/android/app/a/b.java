// Stand-in for the Alipay SDK (the parsed pay result, under the names the callers use): the result status and memo read from a pay answer.
package com.alipay.android.app.a;

import android.os.Handler;
import android.os.Looper;

public class b {

    /** resultStatus */
    public String a;

    /** memo */
    public String c;

    /**
     * The callers pass this where a Handler is expected (WalletPayFragment); it is a main-thread
     * Handler that keeps no message.
     */
    public static Handler b = new Handler(Looper.getMainLooper());
}
