package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.ReportDialogHelper;

/**
 * The row of CircleDetailActivity's "more" menu: on one's own post it asks to delete the post,
 * on anyone else's it offers the report reasons.
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final CircleDetailActivity activity;

	ListItemClickListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.popupMenu != null) {
			activity.popupMenu.dismiss();
			CircleDetailActivity.clearPopupMenu(activity);
		}
		if (activity.circleModel == null) {
			return;
		}
		String postId = activity.circleModel.postId;
		String userId = UserPrefs.getUserId(activity);
		if (userId != null && userId.equals(activity.circleModel.userId)) {
			CircleDetailActivity.showConfirmDialog(activity, postId);
		} else {
			new ReportDialogHelper(activity, "2", postId).loadReportTypes();
		}
	}
}
