/*
 * Handles the teacher-count reply on the audio click path. If the question has already gone to
 * three or more teachers, it shows a notice instead of buying; otherwise it buys the item through
 * the owning adapter.
 */
package com.calsazo.tutor.adapter;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.RequestTeacherCountModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.widget.ConfirmDialog;

final class TeacherCountListener implements ApiListener {
    final TeacherAudioClickListener holder;

    TeacherCountListener(TeacherAudioClickListener teacherAudioClickListener) {
        holder = teacherAudioClickListener;
    }

    @Override
    public final void onSuccess(Object obj) {
        if (obj instanceof RequestTeacherCountModel) {
            // The limit is inclusive: a count of 3 blocks the purchase, while 2 goes on to
            // buyAudio.
            if (((RequestTeacherCountModel) obj).result.teacherCount >= 3) {
                TeacherCountDialogListener dialogListener = new TeacherCountDialogListener(this);
                new ConfirmDialog(holder.owner.context, R.style.OneButtonDialog, "你己向3位老师请求同一道题了，若还有疑惑可以与老师互动询问哦", "我知道了", dialogListener).show();
                return;
            }
            holder.owner.buyAudio(holder.item);
        }
    }

    /**
     * Failures, like replies of other types, do nothing.
     */
    @Override
    public final void onFailure(Object obj) {
    }
}
