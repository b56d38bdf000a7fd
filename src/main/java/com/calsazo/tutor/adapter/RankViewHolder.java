/*
 * Caches the views of both sections of a ranking row: the header's support button, and the entry's
 * rank, avatar, name and counts. This lets RankListAdapter rebind a recycled row without looking
 * them up again.
 */
package com.calsazo.tutor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class RankViewHolder  {

    RelativeLayout rankLayout;
    RelativeLayout topRankLayout;
    TextView rankView;
    ImageView avatarView;
    ImageView genderView;
    TextView nameView;
    TextView friendsCountView;
    TextView supportsCountView;
    ImageView supportButton;
    final RankListAdapter owner;
    ImageView badgeView;
    public RankViewHolder(RankListAdapter rankListAdapter) {
       owner = rankListAdapter;
    }
    
}
