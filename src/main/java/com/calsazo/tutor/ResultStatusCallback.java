/*
 * Stores the reply to a result request in ResultActivity.resultJson and rewrites its status field:
 * a successful reply gets 1 and a failed one gets -2.
 */
package com.calsazo.tutor;

import android.content.Context;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultStatusCallback implements ApiListener {
    final ResultActivity activity;

    ResultStatusCallback(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object object) {
        activity.resultJson = (JSONObject) object;
        try {
            int status = activity.resultJson.getInt("status");
            // The original status is read first, and the stored copy then says 1 even when the
            // server returned an error. Example: status 3 with a msg shows that msg as a toast and
            // leaves status at 1.
            activity.resultJson.put("status", 1);
            if (status != 0) {
                String message = activity.resultJson.getString("msg");
                ViewUtils.showToast((Context) activity.activeActivity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final Object object) {
        // The failure object must be a JSONObject, or the cast throws.
        activity.resultJson = (JSONObject) object;
        try {
            activity.resultJson.put("status", -2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
