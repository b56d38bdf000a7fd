/*
 * OK button of the registration-failure dialog: it saves the typed mobile to UserPrefs, then
 * closes Register_NoMobile with result code 20.
 */
package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.prefs.UserPrefs;

final class SubmitPhoneClickListener implements View.OnClickListener {
    final RegisterSaltCodeCallback parent;

    SubmitPhoneClickListener(RegisterSaltCodeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final View v) {
        // The value saved is whatever the mobile field holds at the moment of the click.
        UserPrefs.saveMobile(parent.activity, parent.activity.mobileEdit.getText().toString());
        parent.activity.setResult(20);
        parent.activity.finish();
    }
}
