/*
 * Builds a share link from the item's id and combines it with the description into the share
 * title. It stores both on the activity and shows a ShareDialog.
 */
package com.calsazo.tutor.activity;

import android.view.View;

import com.calsazo.tutor.model.DynamicTeacherDetailMo;
import com.calsazo.tutor.widget.ShareDialog;

final class ShareClickListener
		implements View.OnClickListener {
	final DynamicTeacherDetailActivity activity;
	final DynamicTeacherDetailMo item;

	ShareClickListener(
			DynamicTeacherDetailActivity activity,
			DynamicTeacherDetailMo item) {
		this.activity = activity;
		this.item = item;
	}

	public final void onClick(View v) {
		activity.siteUrl = ("http://site.example/teacher/m/dynamic.jsp?dynamicId=" + item.id);
		String shareTitle = item.description + " " + activity.siteUrl;
		this.activity.dynamicTitle = shareTitle;
		// Arguments: null, the constant 3, the title, a fixed icon URL and the page URL.
		ShareDialog shareDialog = new ShareDialog(this.activity, null, 3, shareTitle, "http://site.example/teacher/static/images/teacherIcon.png", this.activity.siteUrl);
		shareDialog.show();
		// The tip text is set after show().
		shareDialog.setTipText("好东西要分享，让更多学生认识你吧");
	}
}
