package com.calsazo.tutor.widget;

import android.support.v4.app.Fragment;

import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.TeacherDetailNewActivity;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.TeacherRequest;

/**
 * Asks before unfollowing the teacher of a teacher page. Confirming sends the unfollow request for
 * the page's teacher; its reply goes to the page's fragment, which updates the follow button.
 */
public final class UnfollowDialog implements ConfirmDialogListener {
	private final TeacherDetailNewActivity activity;
	private final ConfirmDialog dialog;

	public UnfollowDialog(TeacherDetailNewActivity activity) {
		this.activity = activity;
		this.dialog = new ConfirmDialog(activity, "确定不再关注该老师吗？", "取消", "确定", this, (byte) 0);
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		TeacherRequest request = new TeacherRequest(activity);
		Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.content_pager);
		if (page instanceof ApiListener) {
			request.setListener((ApiListener) page);
		}
		request.requestFollow(activity.teacherId, 0);
	}
}
