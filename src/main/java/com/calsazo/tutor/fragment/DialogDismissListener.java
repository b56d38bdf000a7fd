/*
 * Completes a purchase made through BuySuccessCallback: whenever its dialog is dismissed,
 * AnswerFragment.onPaid runs with that callback's fixed pay type 3 and its album id.
 */
package com.calsazo.tutor.fragment;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final BuySuccessCallback album;

    DialogDismissListener(BuySuccessCallback buySuccessCallback) {
        this.album = buySuccessCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AnswerFragment.onPaid(this.album.fragment, this.album.mPayType, this.album.album);
    }
}
