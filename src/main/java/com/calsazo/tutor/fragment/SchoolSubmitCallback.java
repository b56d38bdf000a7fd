/*
 * After a school submission, reloads the school list through loadSchools on failure and on any
 * status except -6. Status -6 instead shows the reply's msg text as a toast and does not reload. A
 * JSON error neither reloads nor shows anything.
 */
package com.calsazo.tutor.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.LoginUtil;

final class SchoolSubmitCallback implements ApiListener {

    final NewSchoolFragment owner;

    SchoolSubmitCallback(NewSchoolFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Object reason) {
        owner.loadSchools();
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject response = (JSONObject) result;
        try {
            if (response.getInt("status") == 0) {
                owner.loadSchools();
            } else if (response.getInt("status") == -6) {
                LoginUtil.showToast(
                        this.owner.activity,
                        response.getString("msg"));
            } else {
                this.owner.loadSchools();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
