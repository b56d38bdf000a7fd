/*
 * Click handler that opens the answer-earn-scores screen and then finishes this activity, so it is
 * not left behind in the back stack.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.view.View;

import com.calsazo.tutor.activity.AnswerEarnScoresActivity;

/**
 * 我的回答 - 页面 - 我要答题Listener
 *
 *
 */
final class MyAnswerEmptyClickListener implements View.OnClickListener {
    final MyAnswerEmptyActivity activity;

    MyAnswerEmptyClickListener(MyAnswerEmptyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, AnswerEarnScoresActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
