/*
 * Records whether ResultActivity has a previous result: status 1 sets hasPrevious, any other value
 * clears it, and the buttons are updated in both cases.
 */
package com.calsazo.tutor;

final class TeacherStatusRunnable implements Runnable {
    final ResultActivity activity;
    final Integer status;

    TeacherStatusRunnable(ResultActivity activity, Integer status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void run() {
        // status is unboxed here, so a null status throws NullPointerException.
        if (status == 1) {
            activity.hasPrevious = true;
            activity.updateButtons();
        } else {
            activity.hasPrevious = false;
            activity.updateButtons();
        }
    }
}
