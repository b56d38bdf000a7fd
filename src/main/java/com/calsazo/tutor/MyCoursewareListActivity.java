/*
 * Hosts a MyCoursewareListFragment and adds a right button that opens the courseware purchase
 * list. The new screen slides in from the right.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.MyCoursewareListFragment;
import com.calsazo.tutor.util.LoginUtil;

public class MyCoursewareListActivity extends BaseFragmentActivity {

    private MyCoursewareListFragment coursewareFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_courseware_layout);

        coursewareFragment = new MyCoursewareListFragment();

        getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.courseware_container, coursewareFragment)
        .commitAllowingStateLoss();
    }

    @Override
    public int rightBtnRes() {
        return R.drawable.introduce_btn_selector;
    }

    @Override
    public void onRightClicked() {
        // A fast repeated tap is ignored, so one tap opens only one purchase screen.
        if (!LoginUtil.isFastDoubleClick()){
            Intent intent = new Intent(this, CoursewarePurchaseListActivity.class);
            this.startActivity(intent);
            // Must run after startActivity to replace that launch's default animation.
            this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    public int titleRes() {
        return R.string.menu_my_courseware;
    }

}
