/*
 * Purchase listener built by UploadHandler with the exercise set id and the value computed from
 * the price. The primary action calls onPaid with 3 and that id, and the secondary action shows
 * the pay dialog with both values.
 */
package com.calsazo.tutor.fragment;

final class PendingUploadListener implements UploadListener {
    final int progress;
    final UploadHandler owner;
    final String targetId;

    PendingUploadListener(UploadHandler owner, String targetId, int progress
    ) {
        this.owner = owner;
        this.targetId = targetId;
        this.progress = progress;
    }

    @Override
    public final void onPrimaryAction() {
        AnswerFragment.onPaid(owner.fragment, 3, targetId);
    }

    @Override
    public final void onSecondaryAction() {
        AnswerFragment.showExercisePayDialog(owner.fragment, targetId, progress);
    }
}
