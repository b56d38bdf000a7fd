/*
 * Routes the outcome of a feedback submission to the UI thread. A JSON response with status 0 runs
 * FeedbackSuccessRunnable, and any other status or a request failure runs FeedbackErrorRunnable.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackResponseListener implements ApiListener {
    final FeedbackActivity activity;

    FeedbackResponseListener(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override // com.calsazo.tutor.request.ApiListener
    public final void onSuccess(Object result) {
        // The success payload must be a JSONObject, or the cast throws.
        JSONObject json = (JSONObject) result;
        try {
            if (json.getInt("status") == 0) {
                activity.runOnUiThread(new FeedbackSuccessRunnable(this));
            } else {
                activity.runOnUiThread(new FeedbackErrorRunnable(this));
            }
        } catch (JSONException e) {
            // A response without an integer status throws JSONException, which is only printed, so
            // the user sees neither toast.
            e.printStackTrace();
        }
    }

    @Override // com.calsazo.tutor.request.ApiListener
    public final void onFailure(Object error) {
        activity.runOnUiThread(new FeedbackErrorRunnable(this));
    }
}
