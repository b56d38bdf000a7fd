/*
 * Turns a payment result into BasePayResultActivity calls, passing along the context, message and
 * payType fixed at construction.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.util.Log;

import com.calsazo.tutor.request.ApiListener;

final class PayResultCallback implements ApiListener {
    final BasePayResultActivity activity;
    final Context context;
    final String message;
    final int payType;

    PayResultCallback(BasePayResultActivity activity,
                      Context context,
                      String message,
                      int payType) {
        this.activity = activity;
        this.context = context;
        this.message = message;
        this.payType = payType;
    }

    @Override
    public void onSuccess(final Object object) {
        if(object instanceof String){
            // Only the exact string "9000" counts as success; any other string is a failure, and a
            // reply that is not a String triggers neither call.
            if("9000".equals(object)){
                activity.onPaySuccess(context);
                Log.e("this", "onsuccess");
            }else{
                activity.onPayFailure(context, message,payType);
            }
        }

    }

    @Override
    public void onFailure(final Object object) {
        // A failed request reports the same failure as a result string that does not match.
        activity.onPayFailure(context, message,payType);

    }
}
