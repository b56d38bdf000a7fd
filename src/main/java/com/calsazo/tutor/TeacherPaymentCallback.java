/*
 * After a member's question fetch succeeds, closes RequestTeacherChoiceActivity with its
 * requestCode as the result; a failure keeps the screen open.
 */
package com.calsazo.tutor;

final class TeacherPaymentCallback implements ResultCallback {
    final TeacherItemClickListener parent;

    TeacherPaymentCallback(TeacherItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.activity.setResult(RequestTeacherChoiceActivity.requestCode);
        parent.activity.finish();
    }

    @Override
    public void onFailure() { }
}
