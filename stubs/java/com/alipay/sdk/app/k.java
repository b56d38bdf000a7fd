// Stand-in for the Alipay SDK (the pay task, under the name the callers use): no Alipay app is there, so no payment is made: every order answers "cancelled by the user" (status 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class k {

    public k(Activity activity) {
    }

    /** Pay for an order; answers in Alipay's result form, always unpaid. */
    public String a(String orderInfo) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
