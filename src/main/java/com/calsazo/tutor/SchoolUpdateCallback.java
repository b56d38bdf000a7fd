/*
 * Reloads the school list after an update request in every case except status -6, which shows the
 * server's msg instead. Status 0, status 3 and a failed request all call loadSchools.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.LoginUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class SchoolUpdateCallback implements ApiListener {
    final SchoolFragment fragment;

    SchoolUpdateCallback(SchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        try {
            // A missing status key throws, and nothing reloads.
            if (json.getInt("status") == 0) {
                this.fragment.loadSchools();
            } else {
                if (json.getInt("status") == -6) {
                    LoginUtil.showToast(this.fragment.activity, json.getString("msg"));
                } else {
                    this.fragment.loadSchools();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Object data) {
        this.fragment.loadSchools();
    }
}
