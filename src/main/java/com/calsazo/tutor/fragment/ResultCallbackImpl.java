/*
 * Turns an API result into one of the two UploadListener actions: success triggers onPrimaryAction
 * and failure triggers onSecondaryAction. Both are skipped when no listener was given or when the
 * activity is null or finishing.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.event.SubjectEvent;

import de.greenrobot.event.EventBus;

final class ResultCallbackImpl implements ApiListener {
    final AnswerFragment fragment;
    final UploadListener album;
    final int type;
    final String refreshed;

    ResultCallbackImpl(AnswerFragment answerFragment, UploadListener uploadListener, int i, String str) {
        this.fragment = answerFragment;
        this.album = uploadListener;
        this.type = i;
        this.refreshed = str;
    }

    @Override
    public final void onSuccess(Object obj) {
        if (this.album != null && this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
            // Only type 2 first posts a SubjectEvent carrying the refreshed id, so subscribers
            // receive it before the primary action runs.
            if (this.type == 2) {
                SubjectEvent event = new SubjectEvent();
                event.subjectId = this.refreshed;
                EventBus.getDefault().post(event);
            }
            this.album.onPrimaryAction();
        }
    }

    @Override
    public final void onFailure(Object obj) {
        if (this.album != null && this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
            this.album.onSecondaryAction();
        }
    }
}
