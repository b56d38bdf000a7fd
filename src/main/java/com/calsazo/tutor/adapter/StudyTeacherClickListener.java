/*
 * Opens the teacher detail screen for the teacher id captured when the listener was created.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calsazo.tutor.activity.TeacherDetailNewActivity;

final class StudyTeacherClickListener implements View.OnClickListener {
    final InteractionStudyAdapter adapter;
    final String teacherId;

    StudyTeacherClickListener(InteractionStudyAdapter adapter, String teacherId) {
        this.adapter = adapter;
        this.teacherId = teacherId;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, TeacherDetailNewActivity.class);
        // The adapter's context must be an Activity, since it is cast to one to start the screen.
        intent.putExtra("teacher_id", teacherId);
        ((Activity) adapter.context).startActivity(intent);
    }
}
