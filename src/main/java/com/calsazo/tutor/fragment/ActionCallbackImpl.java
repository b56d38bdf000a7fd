/*
 * Routes the two outcomes of an UploadListener back into AnswerFragment: the primary one completes
 * payment through onPaid with type and album, and the secondary one opens the pay confirm dialog
 * with all four values.
 */
package com.calsazo.tutor.fragment;

final class ActionCallbackImpl implements UploadListener {
    final AnswerFragment fragment;
    final int type;
    final String album;
    final String refreshed;
    final int items;

    ActionCallbackImpl(AnswerFragment answerFragment, int i, String str, String str2, int i2) {
        this.fragment = answerFragment;
        this.type = i;
        this.album = str;
        this.refreshed = str2;
        this.items = i2;
    }

    @Override
    public final void onPrimaryAction() {
        AnswerFragment.onPaid(this.fragment, this.type, this.album);
    }

    @Override
    public final void onSecondaryAction() {
        AnswerFragment.openPayConfirmDialog(this.fragment, this.refreshed, this.items, this.type, this.album);
    }
}
