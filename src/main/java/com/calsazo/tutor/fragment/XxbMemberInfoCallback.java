/*
 * Handles the membership status reply. It saves the expiry time and VIP type in UserPrefs, copies
 * them into fragment fields, and then calls refreshStatusView. Failures and other response types
 * are ignored.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.XxbMemberInfoResult;
import com.calsazo.tutor.model.XxbMemberInfoResult.XxbMemberInfoModel;

/**
 * 会员状态返回
 *
 */
final class XxbMemberInfoCallback implements ApiListener {
	final XxbMemberFragment fragment;

	XxbMemberInfoCallback(XxbMemberFragment xxbMemberFragment) {
		fragment = xxbMemberFragment;
	}

	@Override
	public final void onFailure(Object arg0) {
	}

	@Override
	public final void onSuccess(Object response) {
		if (response instanceof XxbMemberInfoResult) {
			XxbMemberInfoModel result = ((XxbMemberInfoResult) response).result;
			UserPrefs.saveVipExpireTime(fragment.getActivity(), result.vip_expire_time);
			// vip_type is stored as a string, so 2 becomes "2", both in prefs and in memberState.
			UserPrefs.saveVipType(fragment.getActivity(), result.vip_type + "");
			fragment.memberState = (result.vip_type + "");
			fragment.userId = (result.vip_expire_time);

			// 更新UI
			fragment.refreshStatusView();
		}
	}
}
