/*
 * After a purchase succeeds, announces the bought album on the EventBus and offers a confirm
 * dialog whose confirm button opens the subject book list. Closing that dialog then reports the
 * payment to AnswerFragment through DialogDismissListener.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.adapter.PurchaseCallback;
import com.calsazo.tutor.event.PurchaseEvent;
import com.calsazo.tutor.widget.ConfirmDialog;

import de.greenrobot.event.EventBus;

final class BuySuccessCallback implements PurchaseCallback {
    final String album;
    final int mPayType;
    final AnswerFragment fragment;

    BuySuccessCallback(AnswerFragment answerFragment, String str) {
        this.fragment = answerFragment;
        this.album = str;
        // Fixed pay type 3, read by DialogDismissListener when it calls onPaid.
        this.mPayType = 3;
    }

    @Override
    public final void onPurchased() {
        PurchaseEvent event = new PurchaseEvent();
        event.setId(this.album);
        EventBus.getDefault().post(event);
        ConfirmDialog dialog = new ConfirmDialog(this.fragment.activity, "我知道了", "查看我的习题集", "购买成功", new SubjectBookConfirmListener(this));
        if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
            dialog.show();
            dialog.setOnDismissListener(new DialogDismissListener(this));
        }
    }
}
