/*
 * Click handler for a teacher's audio or ask control. Membership is checked on each click: members
 * get an askBySubject request whose reply goes to a TeacherCountListener wrapping this listener,
 * and everyone else gets the pay dialog for the item with the isAudio flag.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

import com.calsazo.tutor.model.TeacherItem;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.util.LoginUtil;

final class TeacherAudioClickListener implements View.OnClickListener {
    final TeacherListAdapter owner;
    final TeacherItem item;
    final boolean isAudio;

    TeacherAudioClickListener(TeacherListAdapter teacherListAdapter, TeacherItem teacherItem, boolean isAudio) {
        this.owner = teacherListAdapter;
        this.item = teacherItem;
        this.isAudio = isAudio;
    }

    @Override
    public final void onClick(View v) {
        if (LoginUtil.isMember(owner.context)) {
            TeacherRequest teacherRequest = new TeacherRequest(owner.context);
            teacherRequest.setListener(new TeacherCountListener(this));
            teacherRequest.askBySubject(owner.subjectId);
        }else {
            TeacherListAdapter.showPayDialog(owner, item, isAudio);
        }
    }
}
