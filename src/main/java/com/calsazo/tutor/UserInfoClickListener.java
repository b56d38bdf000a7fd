package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.SupportActionHandler;
import com.calsazo.tutor.util.StringUtils;

/**
 * The author row of a post in CircleDetailActivity: a friend's page opens on the friend detail;
 * anyone else's profile card is fetched and shown. The user's own row does nothing.
 */
final class UserInfoClickListener implements View.OnClickListener {
	final CircleDetailActivity activity;

	UserInfoClickListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (LoginUtil.isFastDoubleClick() || activity.circleModel == null) {
			return;
		}
		String userId = activity.circleModel.userId;
		if (StringUtils.isEmpty(userId) || userId.equals(UserPrefs.getUserId(activity))) {
			return;
		}
		if ("true".equals(activity.circleModel.is_friend)) {
			FriendDetailNewActivity.start(activity, userId, 2);
		} else {
			new SupportActionHandler(activity, 1).requestSupportDetail(userId);
		}
	}
}
