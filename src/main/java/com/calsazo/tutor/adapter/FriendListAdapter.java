/*
 * Shows one list built from two sources, an in-memory rank list and a cursor of friends, after a
 * header row at position 0. getCount recomputes rankCount and friendCount and returns 1 +
 * rankCount + friendCount, and getView and the two section methods map list positions to rank
 * indexes or cursor rows using the rankCount it last stored. Unless hideRanks is set, row 0 shows
 * the first rank entry's avatar on an image that opens that user's detail screen, and rows 1 to
 * rankCount show the rank entries. A support request travels from onSupport, the profile dialog's
 * listener callback, through FriendApi back to onSuccess.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.model.RankListItem;
import com.calsazo.tutor.model.SupportAction;
import com.calsazo.tutor.model.SupportDetailV2;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.FriendApi;
import com.calsazo.tutor.util.AvatarOptionsUtil;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.SupportActionHandler;
import com.calsazo.tutor.widget.ProfileActionListener;
import com.calsazo.tutor.widget.UserProfileDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FriendListAdapter extends SimpleCursorAdapter implements View.OnClickListener, SectionIndexer, ApiListener, ProfileActionListener {

    private Context context;
    /**
     * Rank and friend row counts, both reset and recomputed by every getCount call; getView and
     * the section methods rely on the values it last stored.
     */
    private int rankCount = 0;
    private int friendCount = 0;
    private int itemLayoutId;
    /**
     * Last cursor fetched from getCursor in getView or getCount; it starts null because the
     * constructor passes no cursor to the superclass.
     */
    private Cursor cursor;
    /**
     * When true, the rank rows and their offset are left out of the mapping: position 0 stays a
     * header and position p maps to cursor row p - 1.
     */
    boolean hideRanks = false;
    private LayoutInflater inflater;
    /**
     * Caller's list, held by reference; onSuccess changes the supports count of its first entry in
     * place.
     */
    private ArrayList<RankListItem> rankList;
    /**
     * Strings whose first character gives each friend row's section, index i matching cursor row i
     * after the position offset is removed.
     */
    private List<String> sectionLetters;
    private UserProfileDialog supportDialog;
    private FriendApi friendApi;
    private SupportActionHandler supportHandler;
    private SupportDetailV2 supportDetail;

    public FriendListAdapter(Context context, ArrayList<RankListItem> list, String[] from, int[] to) {
        // No cursor is given yet, so the list has only header and rank rows until a cursor is
        // supplied; FLAG_REGISTER_CONTENT_OBSERVER has the superclass watch that cursor for
        // content changes.
        super(context, R.layout.fragment_mine_friend_item, null, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

        this.context = context;
        itemLayoutId = R.layout.fragment_mine_friend_item;
        rankList = list;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        supportHandler = new SupportActionHandler(this.context, 1);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        cursor = getCursor();
        FriendViewHolder viewHolder;
        Logger.d("FriendListApdater", "position : " + position + " rankCount:" + rankCount + " cursor " + (cursor == null ? "null" : "count : " + cursor.getCount()));
        // Positions are mapped to cursor rows before binding. With ranks hidden, position p goes
        // to row p - 1; otherwise cursor rows start after 3 + rankCount positions, so with
        // rankCount 5, position 10 moves to row 2. A failed move throws IllegalStateException.
        if (hideRanks) {
            if (position > 0) {
                if (!cursor.moveToPosition(position - 1)) {
                    throw new IllegalStateException("couldn't move cursor to position " + position);
                }
            }
        } else if (position >= 3 + rankCount) {
            if (!cursor.moveToPosition(position - 3 - rankCount)) {
                throw new IllegalStateException("couldn't move cursor to position " + position);
            }
        }

        // A fresh row comes from newView, which attaches the FriendViewHolder read below; a
        // recycled convertView already carries it.
        if (convertView == null) {
            convertView = newView(context, cursor, parent);
        }
        // Only the header and rank rows are bound here; other positions return the view after the
        // cursor move above.
        if (!hideRanks) {
            // 第一项
            if (position == 0) {
                viewHolder = (FriendViewHolder) convertView.getTag();
                viewHolder.headerLayout.setVisibility(View.VISIBLE);
                viewHolder.titleText.setVisibility(View.GONE);
                viewHolder.topRankLayout.setVisibility(View.VISIBLE);
                viewHolder.bottomLayout.setVisibility(View.GONE);

                // The header shows the first rank entry's avatar on the add image, whose click
                // (see onClick) opens that user's detail screen; with a null or empty rank list
                // nothing is loaded.
                if (rankList != null && rankList.size() > 0) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(rankList.get(0).profile_image_url, viewHolder.addButton, AvatarOptionsUtil.getAvatarOptions(rankList.get(0).gender), null);
                }
            } else if (position > 0 && position <= rankCount) {
                /* print排行榜 */
                int rankIndex = position - 1;
                viewHolder = (FriendViewHolder) convertView.getTag();
                // The rank index is zero-based and the shown rank one-based: position 1 gives
                // rankIndex 0 and the text "1".
                String rankString = rankIndex + 1 + "";
                String avatarString = rankList.get(rankIndex).profile_image_url;
                String nameString = rankList.get(rankIndex).loginname;
                String friendString = rankList.get(rankIndex).friends_count;
                String supportsString = rankList.get(rankIndex).supports_count;
                String genderString = rankList.get(rankIndex).gender;

                viewHolder.headerLayout.setVisibility(View.VISIBLE);
                viewHolder.titleText.setVisibility(View.GONE);
                viewHolder.topRankLayout.setVisibility(View.GONE);
                viewHolder.bottomLayout.setVisibility(View.VISIBLE);

                viewHolder.rankText.setText(rankString);
                viewHolder.nameText.setText(nameString);
                viewHolder.friendsText.setText(friendString);

                // The first three ranks (rankIndex 0 to 2, shown as 1 to 3) use the highlight
                // color for rank, friends and supports text; every later rank uses gray.
                if (rankIndex >= 0 && rankIndex < 3) {
                    viewHolder.rankText.setTextColor(context.getResources().getColor(R.color.rank_text_highlight));
                } else {
                    viewHolder.rankText.setTextColor(context.getResources().getColor(R.color.rank_text_gray));
                }

                viewHolder.friendsText.setText(friendString);

                if (rankIndex >= 0 && rankIndex < 3) {
                    viewHolder.friendsText.setTextColor(context.getResources().getColor(R.color.rank_text_highlight));
                } else {
                    viewHolder.friendsText.setTextColor(context.getResources().getColor(R.color.rank_text_gray));
                }

                viewHolder.supportsText.setText(supportsString);

                if (rankIndex >= 0 && rankIndex < 3) {
                    viewHolder.supportsText.setTextColor(context.getResources().getColor(R.color.rank_text_highlight));
                } else {
                    viewHolder.supportsText.setTextColor(context.getResources().getColor(R.color.rank_text_gray));
                }

                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(avatarString, viewHolder.avatarView, AvatarOptionsUtil.getAvatarOptions(genderString), null);
            }
        }
        return convertView;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Each inflated row gets its own holder with all child views looked up once, and the add
        // image gets this adapter as click listener, so onClick serves every row.
        final FriendViewHolder viewHolder = new FriendViewHolder(this);
        final View view = inflater.inflate(itemLayoutId, null);
        viewHolder.headerLayout = (RelativeLayout) view.findViewById(R.id.headerLayout);
        viewHolder.rankText = (TextView) view.findViewById(R.id.header_text_rank);
        viewHolder.avatarView = (ImageView) view.findViewById(R.id.header_image_avatar);
        viewHolder.genderIcon = (ImageView) view.findViewById(R.id.header_image_gender);
        viewHolder.nameText = (TextView) view.findViewById(R.id.header_text_name);
        viewHolder.friendsText = (TextView) view.findViewById(R.id.header_text_friends);
        viewHolder.supportsText = (TextView) view.findViewById(R.id.header_text_supports);
        viewHolder.titleText = (TextView) view.findViewById(R.id.text_title);
        viewHolder.topRankLayout = (RelativeLayout) view.findViewById(R.id.top_rank);
        viewHolder.bottomLayout = (RelativeLayout) view.findViewById(R.id.bottom_rank);
        viewHolder.addButton = (ImageView) view.findViewById(R.id.image_add);
        viewHolder.addButton.setOnClickListener(this);

        view.setTag(viewHolder);
        return view;
    }

    /**
     * Removes the same offset getView uses and returns the character code of the matching section
     * string's first letter, not an index into getSections; positions outside the friend rows, or
     * a null list, give 0. Example: rankCount 5, position 9 reads sectionLetters[1].
     */
    @Override
    public final int getSectionForPosition(int position) {
        if (hideRanks) {
            position--;
        } else {
            position = position - rankCount - 3;
        }
        if (sectionLetters != null && position >= 0 && position < sectionLetters.size()) {
            return sectionLetters.get(position).charAt(0);
        } else {
            return 0;
        }
    }

    /**
     * Returns null, so no section labels are supplied.
     */
    @Override
    public final Object[] getSections() {
        return null;
    }

    /**
     * Treats sectionIndex as a character code and returns the list position of the first friend
     * whose section string, upper-cased in the Chinese locale, starts with it, adding the offset
     * getView removes; rankCount 5 and a match at i 2 give 10. The scan stops at the shorter of
     * getCount() and the list, and -1 means no match or no list.
     */
    @Override
    public final int getPositionForSection(int sectionIndex) {
        if (sectionLetters != null) {
            for (int i = 0; i < this.getCount() && i < sectionLetters.size(); i++) {
                String sortStr = sectionLetters.get(i);
                char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
                if (firstChar == sectionIndex) {
                    if (hideRanks) {
                        return i + 1;
                    } else {
                        return 3 + rankCount + i;
                    }
                }
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final int getCount() {
        // Both counts are rebuilt from scratch, so a changed rank list or cursor is picked up on
        // the next call.
        rankCount = 0;
        friendCount = 0;

        /* 排行数 */
        if (rankList != null) {
            rankCount = rankList.size();
        }
        /* 好友数 */
        if (getCursor() != null) {
            cursor = getCursor();
            friendCount = cursor.getCount();
        }

        // One header row plus every rank row plus every cursor row, e.g. 5 ranks and 20 friends
        // give 26.
        return 1 + rankCount + friendCount;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Handles two result types. A SupportDetailV2 opens a new profile dialog that reports back
     * through this adapter's ProfileActionListener methods; a SupportAction first updates that
     * dialog, so one must already exist, then raises the first rank entry's supports count, e.g.
     * "12" to "13", and redraws. A non-numeric count throws NumberFormatException.
     */
    @Override
    public final void onSuccess(Object result) {
        if (result instanceof SupportDetailV2) {
            supportDetail = (SupportDetailV2) result;
            supportDialog = new UserProfileDialog(context, supportDetail);
            supportDialog.setCanceledOnTouchOutside(true);
            supportDialog.setListener(this);
            supportDialog.show();
        } else if (result instanceof SupportAction) {
            supportDialog.onSupportClicked();
            if (rankList != null && rankList.size() != 0) {
                String count = rankList.get(0).supports_count;
                rankList.get(0).supports_count = "" + (Integer.parseInt(count) + 1);

                notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onFailure(Object reason) {
    }

    @Override
    public final void onChat(String id) {
    }

    @Override
    public final void onSupport(String id) {
        // 好友点赞
        friendApi = new FriendApi(context, 0);
        // The adapter listens to its own request, so the result arrives in onSuccess, where a
        // SupportAction updates the dialog and the count.
        friendApi.setListener(this);
        friendApi.supportFriend(id);
    }

    @Override
    public final void onFollowClicked() {
        // Closes the profile dialog opened in onSuccess.
        supportDialog.dismiss();
    }

    @Override
    public final void onClick(View view) {
        // Every add image opens the first rank entry's user, whichever row was clicked; the
        // context must be an Activity for the cast, and nothing happens with a null or empty rank
        // list.
        if (rankList != null && rankList.size() != 0) {
            FriendDetailNewActivity.start((Activity) context, rankList.get(0).user_id, 0);
        }
    }
}
