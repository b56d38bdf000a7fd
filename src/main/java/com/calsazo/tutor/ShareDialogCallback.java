/*
 * Builds and shows the share dialog from a Bundle's image_url, content and topic_id entries.
 * TextUtils.isEmpty catches both missing and empty image and text values, which then fall back to
 * fixed defaults. The user's invite code is passed only when user info exists.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.text.TextUtils;

import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.widget.ShareDialog;

final class ShareDialogCallback implements ShareCallback {
    final CircleFragment fragment;

    ShareDialogCallback(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void showShare(Bundle bundle) {
        String thumb = bundle.getString("image_url");
        String content = bundle.getString("content");
        // The link is stored in the static CircleFragment.TAG_NAME, so every CircleFragment shares
        // it and each share overwrites it.
        CircleFragment.TAG_NAME = "http://webapi.studyapp.example/api/share_topic/" + bundle.getString("topic_id");
        if (TextUtils.isEmpty(thumb)) {
            thumb = "http://www.studyhelper.example/images/logo.3.0.png";
        }
        if (TextUtils.isEmpty(content)) {
            content = "神贴！强势围观。";
        }
        // add user info
        UserInfo userInfo = UserPrefs.getUserInfo(fragment.getActivity());
        // This stays null when no user info is stored, and the dialog then gets null.
        String invitationCode = null;
        if (userInfo != null) {
            invitationCode = userInfo.getInvite_code();
        }
        ShareDialog shareDialog = new ShareDialog(fragment.getActivity(), invitationCode, 3, content, thumb, CircleFragment.TAG_NAME);
        shareDialog.show();
        shareDialog.setTipText("将帖子分享到");
    }
}
