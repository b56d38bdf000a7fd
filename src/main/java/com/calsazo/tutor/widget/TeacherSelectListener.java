package com.calsazo.tutor.widget;

import android.content.Context;

/**
 * Callback through which TeacherSelectDialog hands off the invite action with its context,
 * question id and image id.
 */
public interface TeacherSelectListener {

	void onTeacherSelected(Context context, String question_id, String image_id);

}
