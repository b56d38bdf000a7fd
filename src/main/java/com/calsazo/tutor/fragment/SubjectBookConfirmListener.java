/*
 * Confirm handler for the dialog shown by BuySuccessCallback: confirming starts
 * MySubjectBookActivity from the fragment, and cancelling does nothing.
 */
package com.calsazo.tutor.fragment;

import android.content.Intent;

import com.calsazo.tutor.MySubjectBookActivity;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class SubjectBookConfirmListener implements ConfirmDialogListener {
    final BuySuccessCallback album;

    SubjectBookConfirmListener(BuySuccessCallback buySuccessCallback) {
        this.album = buySuccessCallback;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        this.album.fragment.startActivity(new Intent(this.album.fragment.activity, MySubjectBookActivity.class));
    }
}
