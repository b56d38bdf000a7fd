/*
 * Closes Register_NoMobile with RESULT_OK whether the request succeeds or fails; when isSimple is
 * false it first opens PersonSetMsgActivity.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Intent;

import com.calsazo.tutor.request.ApiListener;

final class RegisterNoMobileSuccessCallback implements ApiListener {
    final Register_NoMobile activity;

    RegisterNoMobileSuccessCallback(Register_NoMobile activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object object) {
        Intent intent;
        // In simple mode it only reports success to the caller; otherwise the user goes on to
        // PersonSetMsgActivity after this screen closes.
        if (activity.isSimple) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            intent = new Intent(activity, PersonSetMsgActivity.class);
            activity.startActivity(intent);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onFailure(final Object object) {
        // Same outcome as onSuccess, RESULT_OK included; only the order of setResult and
        // startActivity differs, and both run before finish.
        Intent intent;
        if (activity.isSimple) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.setResult(Activity.RESULT_OK);
            intent = new Intent(activity, PersonSetMsgActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }

    }
}
