/*
 * Opens MyDynamicActivity from a rank-list row. When LoginUtil.isSelf matches the captured user
 * id, the activity starts in self mode with no item. Otherwise it starts with the tapped
 * RankListItem.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

import com.calsazo.tutor.MyDynamicActivity;
import com.calsazo.tutor.model.RankListItem;
import com.calsazo.tutor.util.LoginUtil;

final class DynamicClickListener implements View.OnClickListener {

    final UserListAdapter adapter;
    final String userId;
    final RankListItem rankItem;

    DynamicClickListener(UserListAdapter adapter, String userId, RankListItem rankItem) {
        this.adapter = adapter;
        this.userId = userId;
        this.rankItem = rankItem;
    }

    @Override
    public void onClick(View v) {
        if (LoginUtil.isSelf(userId, adapter.context)) {
            MyDynamicActivity.start(adapter.context, true, null);
        } else {
            MyDynamicActivity.start(adapter.context, false, rankItem);
        }
    }
}
