/*
 * Handles the pay confirm dialog: cancelling does nothing, and confirming starts a gold check and
 * purchase whose success is handled by PayDoneCallback.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class PayConfirmListener implements ConfirmDialogListener {
    final AnswerFragment fragment;
    final String album;
    final int items;
    final int type;

    PayConfirmListener(AnswerFragment answerFragment, int i, int i2, String str) {
        this.fragment = answerFragment;
        this.type = i;
        this.items = i2;
        this.album = str;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // type / 10 uses integer division, so a type of 23 passes 2; items and album also reach
        // PayDoneCallback through this listener.
        LoginUtil.checkGoldAndBuy(this.fragment.activity, this.type / 10, 1, 3, this.items, new PayDoneCallback(this), this.album);
    }
}
