/*
 * Ends Register_HaveMobile after the personal-info fetch that RegisterResponseCallback starts,
 * with RESULT_OK whether the fetch succeeds or fails. When isSimple is false, PersonSetMsgActivity
 * is opened first.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Intent;

import com.calsazo.tutor.request.ApiListener;

final class RegisterFinishCallback implements ApiListener {
    final Register_HaveMobile activity;

    RegisterFinishCallback(Register_HaveMobile activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        if (activity.isSimple) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // The next screen is started before this activity finishes, so the user lands on it
            // rather than on the screen below.
            Intent intent = new Intent(activity, PersonSetMsgActivity.class);
            activity.startActivity(intent);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public final void onFailure(Object result) {
        // Failure takes the same path as success, so registration completes even when the info
        // fetch fails.
        if (activity.isSimple) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, PersonSetMsgActivity.class);
            activity.startActivity(intent);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
