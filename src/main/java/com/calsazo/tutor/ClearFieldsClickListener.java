/*
 * Cancel button of the registration-failure dialog built in RegisterSaltCodeCallback: it empties
 * the mobile, code and password fields, then closes the dialog it was given.
 */
package com.calsazo.tutor;

import android.app.AlertDialog;
import android.view.View;

final class ClearFieldsClickListener implements View.OnClickListener {
    final RegisterSaltCodeCallback parent;
    final AlertDialog dialog;

    ClearFieldsClickListener(RegisterSaltCodeCallback parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        parent.activity.mobileEdit.setText("");
        parent.activity.codeEdit.setText("");
        parent.activity.passwordEdit.setText("");
        dialog.dismiss();
    }
}
