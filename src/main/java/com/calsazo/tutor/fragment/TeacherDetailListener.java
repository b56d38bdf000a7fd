/*
 * Implements PublishListener for the teacher detail fragment but declares no methods of its own;
 * it holds only the fragment reference.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.widget.PublishListener;

final class TeacherDetailListener implements PublishListener {
    final TeacherDetailNewFragment fragment;

    TeacherDetailListener(TeacherDetailNewFragment fragment) {
        this.fragment = fragment;
    }
}
