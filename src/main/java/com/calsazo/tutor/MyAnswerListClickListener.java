/*
 * Click handler that starts the answer-earn-scores activity and finishes the answer list activity,
 * so the list is not kept in the back stack.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.view.View;

import com.calsazo.tutor.activity.AnswerEarnScoresActivity;

/**
 * 我的回答列表 - 点击事件
 *
 *
 */
final class MyAnswerListClickListener implements View.OnClickListener {
    
    final MyAnswerListActivity activity;
    
    MyAnswerListClickListener(MyAnswerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, AnswerEarnScoresActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
