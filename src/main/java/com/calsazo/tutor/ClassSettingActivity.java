/*
 * Hosts a ClassSettingFragment, which createFragment returns for MyBaseActivity to display.
 */
package com.calsazo.tutor;

import android.support.v4.app.Fragment;

import com.calsazo.base.MyBaseActivity;

public class ClassSettingActivity extends MyBaseActivity {

    @Override
    protected final Fragment createFragment() {
        return new ClassSettingFragment();
    }
}
