/*
 * Click handler that, unless LoginUtil reports a fast double click, opens the adapter's accept
 * dialog for the activity's topicId and answererId.
 */
package com.calsazo.tutor.fragment;

import android.view.View;

import com.calsazo.tutor.util.LoginUtil;

final class AnswerDetailClickListener implements View.OnClickListener {
    final AnswerDetailFragment fragment;

    AnswerDetailClickListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!LoginUtil.isFastDoubleClick()) {
            fragment.adapter.showAcceptDialog(fragment.activity.topicId, fragment.activity.answererId);
        }
    }
}
