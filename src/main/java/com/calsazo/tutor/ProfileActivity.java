/*
 * Supplies a ProfileFragment as the content fragment for the base activity.
 */
package com.calsazo.tutor;

import android.support.v4.app.Fragment;

import com.calsazo.base.MyBaseActivity;

public class ProfileActivity extends MyBaseActivity {

    @Override
    protected final Fragment createFragment() {
        return new ProfileFragment();
    }
}
