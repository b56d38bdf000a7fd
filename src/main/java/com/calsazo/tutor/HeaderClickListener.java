package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.model.CircleModel;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.util.SupportActionHandler;

/**
 * The author's picture on a post in CircleDetailActivity: like the author row
 * (UserInfoClickListener), a friend's page opens on the friend detail and anyone else's profile
 * card is shown; the user's own picture does nothing.
 */
final class HeaderClickListener implements View.OnClickListener {
	final CircleDetailActivity activity;
	final CircleModel model;

	HeaderClickListener(CircleDetailActivity activity, CircleModel model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public final void onClick(View v) {
		if (LoginUtil.isFastDoubleClick()) {
			return;
		}
		String userId = model.userId;
		if (StringUtils.isEmpty(userId) || userId.equals(UserPrefs.getUserId(activity))) {
			return;
		}
		if ("true".equals(model.is_friend)) {
			FriendDetailNewActivity.start(activity, userId, 2);
		} else {
			new SupportActionHandler(activity, 1).requestSupportDetail(userId);
		}
	}
}
