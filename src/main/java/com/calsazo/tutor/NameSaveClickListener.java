/*
 * Validates the nickname when save is tapped. An empty field shows a prompt, and an unchanged
 * nickname just closes the screen. A changed nickname of at most 8 characters is stored in
 * newNickname before requestUpdateNickname runs; a longer one shows a length warning.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.view.View;

import com.calsazo.util.ViewUtils;

/**
 * 保存点击事件
 */
final class NameSaveClickListener implements View.OnClickListener {
    final UpdateNameAndSchoolActivity activity;

    NameSaveClickListener(UpdateNameAndSchoolActivity updateNameAndSchoolActivity) {
        activity = updateNameAndSchoolActivity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.nicknameEdit.getText().toString().length() <= 0) {
            ViewUtils.showToast((Context) activity, "请输入你的昵称!");
        } else if (activity.oldNickname.equals(activity.nicknameEdit.getText().toString())) {//昵称未发生改变
            activity.finish();
        } else {
            // length() counts UTF-16 units, so 8 Chinese characters pass and 9 are rejected.
            if (activity.nicknameEdit.getText().toString().length() <= 8) {
                activity.newNickname = activity.nicknameEdit.getText().toString();
                activity.requestUpdateNickname();
            } else {
                ViewUtils.showToast((Context) activity, "输入字符长度超出8~");
            }
        }
    }
}
