/*
 * Handles the reply to saving a grade from GradeMenuActivity. A JSON status of 0 shows a success
 * toast, returns RESULT_OK carrying the grade string given at construction, and closes the screen.
 * Any other status or a failed request shows a failure toast and keeps the screen open.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class GradeSettingResponseListener implements ApiListener {
    final GradeMenuActivity activity;
    final String grade;

    GradeSettingResponseListener(GradeMenuActivity gradeMenuActivity, String grade) {
        activity = gradeMenuActivity;
        // The grade is captured when the listener is built, so the result carries the value chosen
        // at request time.
        this.grade = grade;
    }

    @Override // com.calsazo.tutor.request.ApiListener
    public final void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        try {
            if (json.getInt("status") == 0) {
                ViewUtils.showToast((Context) activity, "学级设置成功");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("grade", grade);
                intent.putExtras(bundle);
                // The caller reads the grade from the "grade" extra.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                ViewUtils.showToast((Context) activity, "学级设置失败");
            }
        } catch (JSONException e) {
            // A reply without an integer status is only printed, so no toast appears and the
            // screen stays open.
            e.printStackTrace();
        }
    }

    @Override // com.calsazo.tutor.request.ApiListener
    public final void onFailure(Object error) {
        ViewUtils.showToast((Context) activity, "学级设置失败");
    }
}
