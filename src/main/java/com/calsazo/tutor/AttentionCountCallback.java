/*
 * Handles the reply to a count request for RequestTeacherChoiceActivity: status 0 stores the count
 * and updates the submit label, other statuses toast the server's msg, and a failed request
 * changes nothing.
 */
package com.calsazo.tutor;


import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the count into followCount and shows it in the submit label, e.g. result 5 gives "选择我关注的名师(5)".
 */
final class AttentionCountCallback implements ApiListener {
    final RequestTeacherChoiceActivity activity;

    AttentionCountCallback(RequestTeacherChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object object) {
        JSONObject json = (JSONObject) object;
        try {
            int status = json.getInt("status");
            if (status == 0) {
                activity.followCount = json.getInt("result");

                activity.submitView.setText("选择我关注的名师(" + activity.followCount + ")");

            } else {
                String message = json.getString("msg");
                // Any non-zero status leaves followCount and the label as they were.
                ViewUtils.showToast(activity.context, message);
            }
        } catch (JSONException e) {
            // A missing status, result or msg field ends here, with the count and the label
            // unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final Object object) { }
}
