/*
 * Shows a ranking with an extra header row at position 0 for the first entry, followed by one row
 * per entry with its rank, name, friend count and support count. Tapping the header's support
 * button opens the first entry's friend detail if that user is already a friend; otherwise it asks
 * SupportActionHandler for support details. As ApiListener, the adapter opens a UserProfileDialog
 * when a SupportDetailV2 result arrives. That dialog reports back through the
 * ProfileActionListener methods, which call FriendApi, and FriendApi's results update the dialog
 * and the first entry's support count. supportDialog and supportDetail are set by the detail
 * result and read by the later callbacks.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.model.RankListItem;
import com.calsazo.tutor.model.SendAddFriendModel;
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

/**
 * 排行榜列表，第一行为排名第一的用户
 * @ClassName RankListAdapter
 */
public final class RankListAdapter extends BaseAdapter implements View.OnClickListener, ApiListener, ProfileActionListener {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<RankListItem> items;
    private FriendApi friendHelper;
    /**
     * Created fresh on each header tap for a user who is not a friend.
     */
    private SupportActionHandler supportHandler;

    /**
     * Set only when a SupportDetailV2 result arrives. onFollowClicked and the SupportAction and
     * SendAddFriendModel results use it, so that result must come first.
     */
    private UserProfileDialog supportDialog;

    /**
     * onChat reads the request flags of both sides from this.
     */
    private SupportDetailV2 supportDetail;

    public RankListAdapter(Context context, ArrayList<RankListItem> items) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }
    public ArrayList<RankListItem> getItems() {
        return items;
    }

    /**
     * Swaps the list without notifying.
     */
    public void setItems(ArrayList<RankListItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (items != null) {
            size = items.size();
        }
        // One more than the entry count, for the header row, so a null or empty list still shows
        // the header. Example: 5 entries give 6 rows.
        return size+1;
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item objects or ids; data is reached through getItems.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        // Each row inflates one layout that holds both the header section and the entry section;
        // getView shows one and hides the other.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tutor_rank_list_item, null);
            holder = new RankViewHolder(this);
            convertView.setTag(holder);
            holder.rankLayout = (RelativeLayout) convertView.findViewById(R.id.rank_list_layout);
            holder.topRankLayout = (RelativeLayout) convertView.findViewById(R.id.rank_top_list_layout);
            holder.rankView = (TextView) convertView.findViewById(R.id.rank_list_rankView);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.rank_list_iconView);
            holder.genderView = (ImageView) convertView.findViewById(R.id.rank_list_genderView);
            holder.nameView = (TextView) convertView.findViewById(R.id.rank_list_nameView);
            holder.friendsCountView = (TextView) convertView.findViewById(R.id.friend_list_friends_countView);
            holder.supportsCountView = (TextView) convertView.findViewById(R.id.rank_list_supports_countView);
            holder.supportButton = (ImageView) convertView.findViewById(R.id.rank_top_list_supports_button);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.new_request_badgeView);

            // Set once per inflated row. onClick ignores which row was tapped and always acts on
            // the first entry.
            holder.supportButton.setOnClickListener(this);
        }

        String url = "";
        if (position == 0) {
            // Both branches take the holder from the tag, which new rows set above.
            holder = (RankViewHolder) convertView.getTag();
            String topGender = null;
            if (items != null && items.size() != 0) {
                url = items.get(0).profile_image_url;
                topGender = items.get(0).gender;
            }
            // 隐藏中间的item
            holder.topRankLayout.setVisibility(View.GONE);
            holder.rankLayout.setVisibility(View.VISIBLE);

            // The header draws the top user's avatar, chosen by gender, into the support button.
            // With no entries, the url is empty and the gender is null.
            ImageLoader.getInstance().displayImage(url, holder.supportButton, AvatarOptionsUtil.getAvatarOptions(topGender), null);
        } else {
            holder = (RankViewHolder) convertView.getTag();
            // Position p shows entry p-1 with rank text p. Example: position 4 shows items[3] as
            // "4".
            String rank = (position - 1 + 1) + "";
            url = items.get(position - 1).profile_image_url;
            String name = items.get(position - 1).loginname;
            String friend_count = items.get(position - 1).friends_count;
            String support_count = items.get(position - 1).supports_count;
            items.get(position - 1);
            String gender = items.get(position - 1).gender;

            holder.rankView.setText(rank);
            holder.nameView.setText(name);
            // Entries 0–2 (positions 1–3) draw rank, friends and supports in yellow and the rest
            // in black. Both branches run on every bind, so recycled rows are reset.
            if (position - 1 < 3 && position - 1 >= 0) {
                holder.rankView.setTextColor(context.getResources().getColor(R.color.yellow));

            } else {
                holder.rankView.setTextColor(context.getResources().getColor(R.color.black));

            }
            holder.friendsCountView.setText(friend_count);
            if (position - 1 < 3 && position - 1 >= 0) {
                holder.friendsCountView.setTextColor(context.getResources().getColor(R.color.yellow));

            } else {
                holder.friendsCountView.setTextColor(context.getResources().getColor(R.color.black));

            }
            holder.supportsCountView.setText(support_count);
            if (position - 1 < 3 && position - 1 >= 0) {
                holder.supportsCountView.setTextColor(context.getResources().getColor(R.color.yellow));

            } else {
                holder.supportsCountView.setTextColor(context.getResources().getColor(R.color.black));

            }

            // 显示中间的item
            holder.topRankLayout.setVisibility(View.VISIBLE);
            // Shows the entry section and hides the header section, the reverse of position 0.
            holder.rankLayout.setVisibility(View.GONE);

            // The avatar options depend on the entry's gender.
            DisplayImageOptions options = AvatarOptionsUtil.getAvatarOptions(gender);

            ImageLoader.getInstance().displayImage(url, holder.avatarView, options, null);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

        // Does nothing when there are no entries.
        if (items == null || items.size() == 0) {
            return;
        }
        if (items == null || items.size() == 0) {
            return;
        }
        String is_friend = items.get(0).is_friend;
        String user_id = items.get(0).user_id;
        // is_friend is a string compared with "true", so any other value, including null, takes
        // the support path.
        if ("true".equals(is_friend)) {
            FriendDetailNewActivity.start((Activity) context, user_id, 0);
        } else {
            // Requests support details for the first entry's user.
            supportHandler = new SupportActionHandler(context, 0);
            supportHandler.requestSupportDetail(user_id);
        }
    }

    /**
     * Called from the profile dialog. Each call replaces friendHelper with a new FriendApi that
     * reports to this adapter.
     */
    @Override
    public void onSupport(String uid) {
        friendHelper = new FriendApi(context, 0);
        friendHelper.setListener(this);
        friendHelper.supportFriend(uid);
    }

    @Override
    public void onFollowClicked() {
        // Needs supportDialog set by an earlier SupportDetailV2 result.
        supportDialog.dismiss();
    }

    @Override
    public void onChat(String uid) {
        // Needs supportDetail from an earlier result. If the from side has a pending request, it
        // is accepted. If it has none and the to side has none either, a request is sent.
        // Otherwise nothing is sent.
        String student_has_quest = supportDetail.result.from_request.has_quest;
        String teacher_has_quest = supportDetail.result.to_request.has_quest;
        if ("true".equals(student_has_quest)) {
            // friendHelper is created here only if onSupport has not already made one.
            if (friendHelper == null) {
                friendHelper = new FriendApi(context, 0);
                friendHelper.setListener(this);
            }
            friendHelper.receiveFriendRequest(uid);// 接受对方的请求状态
        } else if ("false".equals(student_has_quest) && !"true".equals(teacher_has_quest)) {
            if (friendHelper == null) {
                friendHelper = new FriendApi(context, 0);
                friendHelper.setListener(this);
            }
            friendHelper.sendFriendRequest(uid);// 发送好友请求
        }

    }

    @Override
    public void onSuccess(Object result) {
        // The result's type decides the reaction.
        if (result instanceof SupportDetailV2) {
            supportDetail = (SupportDetailV2) result;
            supportDialog = new UserProfileDialog(context, supportDetail);
            supportDialog.setCanceledOnTouchOutside(true);
            supportDialog.setListener(this);
            supportDialog.show();
        } else if (result instanceof SupportAction) {

            supportDialog.markRequestSent();

            if (items != null && items.size() != 0) {
                String supports_count = items.get(0).supports_count;
                // supports_count must be a decimal integer string, or parseInt throws
                // NumberFormatException. Example: "41" becomes "42", and the header redraws.
                items.get(0).supports_count = (Integer.parseInt(supports_count) + 1) + "";
                notifyDataSetChanged();
            }

        } else if (result instanceof SendAddFriendModel) {
            Logger.error("", "");
            // A SendAddFriendModel result makes the dialog re-read its request state.
            supportDialog.refreshRequestState();
        }
    }

    /**
     * Failures change neither the list nor the dialog.
     */
    @Override
    public void onFailure(Object reason) {

    }

}
