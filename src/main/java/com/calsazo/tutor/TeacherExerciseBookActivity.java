/*
 * Lists a teacher's exercise books by placing a TeacherExerciseBookFragment, built from the
 * required teacher_id extra, into the content container. Without that extra it shows a toast and
 * closes.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.TeacherExerciseBookFragment;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.ViewUtils;

/**
 * 名師練練本列表页
 *
 */
public class TeacherExerciseBookActivity extends BaseFragmentActivity {

    private TeacherExerciseBookFragment bookFragment;
    /**
     * Overwritten by the extra in onCreate; it is null when the extra is absent, which isEmpty
     * treats like an empty string.
     */
    private String teacherId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_exercise_book);

        teacherId = getIntent().getStringExtra("teacher_id");

        if(TextUtils.isEmpty(teacherId)){
            ViewUtils.showToast(TeacherExerciseBookActivity.this, "未能正确获取老师id，请重启应用");
            // finish only schedules closing; onCreate then returns without creating a fragment, so
            // bookFragment stays null.
            finish();
        }else{
            bookFragment = TeacherExerciseBookFragment.newInstance(teacherId);
            // replace runs on every onCreate, so after recreation a fresh fragment takes the place
            // of any restored one; commitAllowingStateLoss lets the commit go ahead even after
            // state has been saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_fragment, bookFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public int titleRes() {
        return R.string.teacher_exercise_book_title;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the base class sees the result before the switch.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 carries the recharge result.
            case 1:
                LoginUtil.handleResult(TeacherExerciseBookActivity.this, resultCode, data);
                break;
        }
    }
}
