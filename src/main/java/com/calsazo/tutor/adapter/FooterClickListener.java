/*
 * Handles a footer tap for AnswerAdapter. Unless LoginUtil reports a fast repeat click, it asks
 * that adapter to show its accept dialog with the answer id and answerer id held by the adapter's
 * activity.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

import com.calsazo.tutor.util.LoginUtil;

final class FooterClickListener implements View.OnClickListener {
    final AnswerAdapter owner;

    FooterClickListener(AnswerAdapter adapter) {
        this.owner = adapter;

    }

    @Override
    public void onClick(View v) {
        boolean fastDoubleClick = LoginUtil.isFastDoubleClick();
        if (!fastDoubleClick) {
            owner.showAcceptDialog(owner.activity.answerId, owner.activity.answererId);
        }
    }

}
