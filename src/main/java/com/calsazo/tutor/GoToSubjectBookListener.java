/*
 * Confirm action of the dialog built by PurchaseSuccessCallback. It opens MySubjectBookActivity,
 * building the intent from the page's active activity but starting it from ResultActivity. Cancel
 * does nothing.
 */
package com.calsazo.tutor;

import android.content.Intent;

import com.calsazo.tutor.widget.ConfirmDialogListener;

final class GoToSubjectBookListener implements ConfirmDialogListener {
    final PurchaseSuccessCallback parent;

    GoToSubjectBookListener(PurchaseSuccessCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onConfirm() {
        Intent subjectBookIntent = new Intent(this.parent.activity.activeActivity, MySubjectBookActivity.class);
        this.parent.activity.startActivity(subjectBookIntent);
    }

    @Override
    public final void onCancel() {

    }
}
