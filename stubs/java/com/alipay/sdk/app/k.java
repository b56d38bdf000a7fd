// Stand-in for the Alipay SDK (the pay task, under the name the callers use): no Alipay app is there, so no payment is
// made: every order answers "cancelled by the user" (status 6001), unless a test's own call sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class k {
    /** What the pay task answers; only a test changes it. */
    public static String answer = "resultStatus={6001};memo={用户取消};result={}";

    public k(Activity activity) {
    }

    /** Pay for an order; answers in Alipay's result form. */
    public String a(String orderInfo) {
        return answer;
    }
}
