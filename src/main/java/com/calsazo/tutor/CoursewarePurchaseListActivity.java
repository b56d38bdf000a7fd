/*
 * Shows CoursewarePurchaseListFragment inside the list container and titles the screen with
 * my_exercise_courseware.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.calsazo.base.BaseFragmentActivity;

public class CoursewarePurchaseListActivity extends BaseFragmentActivity {
    private CoursewarePurchaseListFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursewarelist);

        fragment = new CoursewarePurchaseListFragment();
        FragmentManager fm = getSupportFragmentManager();
        // A new fragment is created on every onCreate and replaces whatever the container held.
        fm.beginTransaction().replace(R.id.courseware_list_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public int titleRes() {
        return R.string.my_exercise_courseware;
    }

}
