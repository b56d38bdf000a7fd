/*
 * Opens the teacher detail screen for one teacher id when an avatar is clicked in
 * InteractionMessageAdapter.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calsazo.tutor.activity.TeacherDetailNewActivity;

final class TeacherClickListener implements View.OnClickListener {

    final String teacherId;
    final InteractionMessageAdapter adapter;

    TeacherClickListener(InteractionMessageAdapter adapter, String teacherId) {
        this.adapter = adapter;
        this.teacherId = teacherId;
    }

    @Override
    public final void onClick(View v) {
        // The adapter's context must be an Activity, as the start call below casts it; the id
        // travels as the teacher_id extra.
        Intent intent = new Intent(adapter.context, TeacherDetailNewActivity.class);
        intent.putExtra("teacher_id", teacherId);
        ((Activity) adapter.context).startActivity(intent);
    }
}
