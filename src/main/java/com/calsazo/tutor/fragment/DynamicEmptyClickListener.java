/*
 * Click listener for the teacher dynamic list fragment. Its onClick does nothing, so clicks on the
 * view it is attached to have no effect.
 */
package com.calsazo.tutor.fragment;

import android.view.View;

final class DynamicEmptyClickListener implements View.OnClickListener {
    final TeacherDynamicListFragment fragment;

    DynamicEmptyClickListener(TeacherDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
    }
}
