/*
 * Any click opens RecommendTeacherActivity through its launch method with the owner fragment's
 * context; the clicked view is not used.
 */
package com.calsazo.tutor.fragment;

import android.view.View;

import com.calsazo.tutor.RecommendTeacherActivity;

/**
 * 推荐老师界面点击事件监听器
 *
 */
final class TeacherRecommendClickListener implements View.OnClickListener {

    private final MyTeacherFragment owner;

    TeacherRecommendClickListener(MyTeacherFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        RecommendTeacherActivity.launch(owner.context);
    }
}
