/*
 * Shows CoursewareDetailFragment inside the detail container and titles the screen with
 * courseware_detail.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.CoursewareDetailFragment;

public class CoursewareDetailActivity extends BaseFragmentActivity {
    private CoursewareDetailFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursewraedetail);

        fragment = new CoursewareDetailFragment();
        FragmentManager fm = getSupportFragmentManager();
        // replace keeps a single fragment in the container. commitAllowingStateLoss lets the
        // commit go through even after the state has been saved.
        fm.beginTransaction().replace(R.id.courseware_detail_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public int titleRes() {
        return R.string.courseware_detail;
    }

}
