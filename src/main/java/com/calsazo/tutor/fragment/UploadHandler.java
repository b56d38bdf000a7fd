/*
 * Bridge handler for buying the current exercise set. A logged-out user is sent to login.
 * Otherwise the purchase is requested with a PendingUploadListener that carries the set id and the
 * price value.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.util.ViewUtils;

final class UploadHandler implements BridgeHandler {
    final AnswerFragment fragment;

    UploadHandler(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handler(String str, CallBackFunction callBackFunction) {
        if (!UserPrefs.isLoggedIn(fragment.application)) {
            ViewUtils.startLoginWithSimpleFlag(fragment.activity, true, -1);
            return;
        }
        // imageUrl holds the activity's exercisesId, and the same id goes to both the request and
        // the listener.
        String imageUrl = fragment.activity.exercisesId;
        int i;
        // A free exercise set passes 0. Otherwise price is divided by 100 in integer math, e.g.
        // 4250 gives 42.
        if (fragment.activity.isFree) {
            i = 0;
        } else {
            i = fragment.activity.price / 100;
        }
        AnswerFragment.requestExercisePurchase(fragment, fragment.activity, imageUrl, new PendingUploadListener(this, imageUrl, i));
    }
}
