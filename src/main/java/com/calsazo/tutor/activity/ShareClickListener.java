package com.calsazo.tutor.activity;

import android.view.View;

import com.calsazo.tutor.model.DynamicTeacherDetailMo;
import com.calsazo.tutor.widget.ShareDialog;

final class ShareClickListener
		implements View.OnClickListener {
	final DynamicTeacherDetailActivity activity;
	final DynamicTeacherDetailMo item;

	ShareClickListener(
			DynamicTeacherDetailActivity paramDynamicTeacherDetailActivity,
			DynamicTeacherDetailMo paramDynamicTeacherDetailMo) {
		this.activity = paramDynamicTeacherDetailActivity;
		this.item = paramDynamicTeacherDetailMo;
	}

	/**
	 * siteUrl and dynamicTitle are stored on the activity before the dialog opens. The shared text
	 * is the description, a space, then that page address.
	 */
	public final void onClick(View paramView) {
		activity.siteUrl = ("http://site.example/teacher/m/dynamic.jsp?dynamicId=" + item.id);
		String str = item.description + " " + activity.siteUrl;
		this.activity.dynamicTitle = str;
		ShareDialog localShareDialog = new ShareDialog(this.activity, null, 3, str, "http://site.example/teacher/static/images/teacherIcon.png", this.activity.siteUrl);
		localShareDialog.show();
		// Tip text is set after show().
		localShareDialog.setTipText("好东西要分享，让更多学生认识你吧");
	}
}
