/*
 * Handles the salt-code reply during mobile registration on Register_NoMobile. Status 0 keeps the
 * salt code as the activity's token and opens a verification dialog whose success starts the
 * countdown. Status -7 shows a message and clears the form. Any other status opens a failure
 * dialog that offers either to clear the fields or to save the mobile and close with result 20.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.widget.VerifyCodeDialog;
import com.calsazo.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterSaltCodeCallback implements ApiListener {
    final Register_NoMobile activity;

    RegisterSaltCodeCallback(Register_NoMobile activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object object) {
        JSONObject jsonObject = (JSONObject) object;
        try {
            int status = jsonObject.getInt("status");
            if (status == 0) {
                // result must be an object that holds salt_code; otherwise the JSONException skips
                // the dialog and token keeps its earlier value.
                JSONObject json = jsonObject.getJSONObject("result");
                activity.token = json.getString("salt_code");
                new VerifyCodeDialog(activity,
                        new SaltCodeDialogListener(this),
                        activity.mobile, 1).show();
            } else if (status == -7) {// 手机号非法
                try {
                    // The server's msg is preferred, and if reading it fails the fallback text
                    // below is shown instead.
                    String msg = jsonObject.getString("msg");
                    ViewUtils.showToast(activity.context, msg);
                } catch (Exception e) {
                    Logger.e("Register_noMobile saltCode onSuccess",
                            "exception e");
                    ViewUtils.showToast(activity.context, "手机号非法");
                }
                // The fields are cleared after either toast.
                activity.mobileEdit.setText("");
                activity.codeEdit.setText("");
                activity.passwordEdit.setText("");
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                final LayoutInflater inflater = activity.getLayoutInflater();
                final View layout = inflater.inflate(
                        R.layout.dialog_phone_register_fail_pop, null);
                builder.setView(layout);
                // show() returns the dialog, which is kept so the cancel button can dismiss it;
                // the OK button closes the whole activity instead.
                final AlertDialog dlg = builder.show();
                layout.findViewById(R.id.cancel_bt).setOnClickListener(
                        new ClearFieldsClickListener(this, dlg));
                layout.findViewById(R.id.OK_btn).setOnClickListener(
                        new SubmitPhoneClickListener(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final Object object) {
        // activity.context must be an Activity here, or the cast throws ClassCastException.
        LoginUtil.showToast((Activity) activity.context, "注册失败");

    }
}
