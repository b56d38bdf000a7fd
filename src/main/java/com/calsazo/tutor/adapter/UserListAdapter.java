/*
 * Backs a user list in one of two modes chosen by the constructor's page type. Type 3 shows
 * rankList entries. Types 0, 1 and 2 show whoAddList entries, differing in the time text and the
 * action button. getView binds one row layout, caches its views in a UserListViewHolder tag, and
 * attaches click listeners that call back into this adapter. An action-button tap goes through
 * startFriendRequest to a lazily created FriendApi. onSuccess then uses clickedPosition, recorded
 * by RequestClickListener, to find the user, posts a FriendAddedEvent and shows a confirmation
 * dialog.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.tutor.event.FriendAddedEvent;
import com.calsazo.tutor.model.RankListItem;
import com.calsazo.tutor.model.ReceiveFriendRequestModel;
import com.calsazo.tutor.model.WhoAddItem;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.FriendApi;
import com.calsazo.tutor.util.AvatarOptionsUtil;
import com.calsazo.tutor.util.TimeUtils;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.widget.PublishConfirmDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

/**
 * 找朋友查看用户列表Adapter
 */
public final class UserListAdapter extends BaseAdapter implements ApiListener {
    /**
     * rankList is used only when listType is 3, and whoAddList only for types 0–2. The setters
     * keep the passed lists themselves.
     */
    private ArrayList<RankListItem> rankList;
    private ArrayList<WhoAddItem> whoAddList;
    private LayoutInflater inflater;
    /**
     * Created on the first startFriendRequest and reused afterwards, with this adapter as its
     * listener.
     */
    private FriendApi friendRequestHelper;
    Context context;
    private int listType;
    /**
     * Overwritten by each who-add row bind and by onSuccess; onSuccess passes it to the dialog.
     */
    private String userId;
    /**
     * Index into whoAddList written by RequestClickListener and read by onSuccess; it starts at 0.
     */
    int clickedPosition;

    public UserListAdapter(Context context, int pageType) {
        this.context = context;
        // getView inflates rows through this inflater, so showing rows needs a non-null context.
        if (context != null) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        listType = pageType;
    }

    public final void setWhoAddList(ArrayList<WhoAddItem> whoAddList) {
        this.whoAddList = whoAddList;
    }

    /**
     * Empties the current list in place, which also empties any list the caller passed to
     * setWhoAddList or appendWhoAddList.
     */
    public final void clearWhoAddList() {
        if (whoAddList != null && whoAddList.size() != 0) {
            whoAddList.clear();
        }
    }

    public final void setRankList(ArrayList<RankListItem> rankList) {
        this.rankList = rankList;
    }

    /**
     * Adds a page to the current list. When none is set yet, the passed list becomes the backing
     * list.
     */
    public final void appendRankList(ArrayList<RankListItem> rankList) {
        if (this.rankList != null) {
            this.rankList.addAll(rankList);
        } else {
            this.rankList = rankList;
        }
    }

    public final ArrayList<RankListItem> getRankList() {
        return rankList;
    }

    public final void appendWhoAddList(ArrayList<WhoAddItem> whoAddList) {
        if (this.whoAddList != null) {
            this.whoAddList.addAll(whoAddList);
        } else {
            this.whoAddList = whoAddList;
        }
    }

    public final ArrayList<WhoAddItem> getWhoAddList() {
        return whoAddList;
    }

    @Override
    public final int getCount() {
        // A null list gives 0 rows, and so does any listType outside 0–3.
        int count = 0;
        // list types 0-2 show the who-add list, type 3 shows the rank list
        switch (listType) {
            case 3:
                if (rankList != null)
                    count = rankList.size();
                break;
            case 0:
            case 1:
            case 2:
                if (whoAddList != null)
                    count = whoAddList.size();
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // getItem and getItemId return null and 0 for every position; rows are bound straight from
        // the lists.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * Because this adapter is the only listener on the one FriendApi, every request's result comes
     * back to onSuccess or onFailure here.
     */
    public final void startFriendRequest(String userId) {
        if (friendRequestHelper == null) {
            friendRequestHelper = new FriendApi(context, 0);
            friendRequestHelper.setListener(this);
        }
        this.friendRequestHelper.receiveFriendRequest(userId);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up only when a row is first inflated and are kept in a UserListViewHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_list_item, null);
            UserListViewHolder holder = new UserListViewHolder(this);
            convertView.setTag(holder);

            holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.user_item_header_layout);

            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.user_item_root_layout);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.user_item_avatar_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_item_name_text);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.user_item_gender_icon);
            holder.schoolText = (TextView) convertView.findViewById(R.id.user_item_school_text);
            holder.supportsCountText = (TextView) convertView.findViewById(R.id.user_item_supports_count_text);
            holder.friendsCountText = (TextView) convertView.findViewById(R.id.user_item_friends_count_text);
            holder.supportsCountText = (TextView) convertView.findViewById(R.id.user_item_supports_count_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.user_item_time_text);

            holder.buyCountText = (TextView) convertView.findViewById(R.id.user_item_buy_count_text);
            holder.actionButton = (TextView) convertView.findViewById(R.id.user_item_action_button);
            holder.friendTagIcon = (ImageView) convertView.findViewById(R.id.user_item_friend_tag_icon);

            holder.divider = convertView.findViewById(R.id.user_item_divider);
            holder.dynamicText = (TextView) convertView.findViewById(R.id.user_item_dynamic_text);

            holder.extraText1 = (TextView) convertView.findViewById(R.id.user_item_extra_text1);
            holder.extraText2 = (TextView) convertView.findViewById(R.id.user_item_extra_text2);
            holder.extraText3 = (TextView) convertView.findViewById(R.id.user_item_extra_text3);
        }
        UserListViewHolder holder = (UserListViewHolder) convertView.getTag();
        holder.rootLayout.setVisibility(View.VISIBLE);
        switch (listType) {
            case 3:
                // An empty rank list leaves the row unbound. A null entry returns after only
                // making the header visible.
                if (rankList == null || rankList.size() == 0) {
                    return convertView;
                }
                RankListItem rankItem = rankList.get(position);
                holder.headerLayout.setVisibility(View.VISIBLE);
                if (rankItem == null) {
                    return convertView;
                }
                String loginName = rankItem.loginname;
                String profileImage = rankItem.profile_image_url;
                String sex = rankItem.gender;
                String schoolName = rankItem.edu_school;
                String gradeName = rankItem.edu_grade;
                String purchasedExerciseCount = rankItem.buy_exersize_count;
                String followedTutorCount = rankItem.follow_count;
                String rankUserId = rankItem.user_id;

                // The text is chosen through LoginUtil.isSelf, but the view itself is hidden; its
                // listener opens MyDynamicActivity.
                holder.dynamicText.setVisibility(View.GONE);
                if (LoginUtil.isSelf(rankUserId, context)) {
                    holder.dynamicText.setText("我的动态");
                } else {
                    holder.dynamicText.setText("好友动态");
                }
                holder.dynamicText.setOnClickListener(new DynamicClickListener(this, rankUserId, rankItem));

                // Rank rows hide the header made visible above, along with the divider, action
                // button, buy count and time.
                holder.headerLayout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.GONE);
                holder.buyCountText.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.GONE);

                // Gender code "1" shows the male icon, "2" shows the female icon, and anything
                // else hides the icon.
                if ("1".equals(sex)) {
                    holder.genderIcon.setVisibility(View.VISIBLE);
                    holder.genderIcon.setBackgroundResource(R.drawable.user_list_male_icon);
                } else if ("2".equals(sex)) {
                    holder.genderIcon.setVisibility(View.VISIBLE);
                    holder.genderIcon.setBackgroundResource(R.drawable.user_list_female_icon);
                } else {
                    holder.genderIcon.setVisibility(View.GONE);
                }

                holder.nameText.setText(truncateName(loginName));
                if (StringUtils.isEmpty(schoolName)) {
                    schoolName = "未知学校";
                }
                if (StringUtils.isEmpty(gradeName)) {
                    gradeName = "未知年级";
                }
                holder.schoolText.setText(schoolName + " " + gradeName);

                // A count of exactly "0" gets fixed wording. Any other value, including null, is
                // formatted into the string resource.
                if (!"0".equals(purchasedExerciseCount)) {
                    purchasedExerciseCount = context.getString(R.string.user_purchased_exercise_count, purchasedExerciseCount);
                } else {
                    purchasedExerciseCount = "尚未购买习题集";
                }
                if (!"0".equals(followedTutorCount)) {
                    followedTutorCount = context.getString(R.string.user_followed_tutor_count, followedTutorCount);
                } else {
                    followedTutorCount = "尚未关注老师";
                }
                // Rank mode reuses friendsCountText for purchased sets and supportsCountText for
                // followed teachers.
                holder.friendsCountText.setText(purchasedExerciseCount);
                holder.supportsCountText.setText(followedTutorCount);

                // ImageLoader loads the avatar asynchronously, with display options chosen by the
                // gender code.
                ImageLoader.getInstance().displayImage(profileImage, holder.avatarImage, AvatarOptionsUtil.getAvatarOptions(sex), null);

                // The button is hidden for rank rows; its listener would request with an empty id.
                holder.actionButton.setOnClickListener(new FriendSearchClickListener(this, ""));
                break;
            case 0:
            case 1:
            case 2:
                // Only a null list returns early. A null item or user_info only hides the header
                // and leaves the rest of the recycled row as it was.
                if (whoAddList == null) {
                    return convertView;
                }

                String supportTime = "";
                String requestId = "";
                WhoAddItem whoAddItem = whoAddList.get(position);
                holder.headerLayout.setVisibility(View.GONE);
                if (whoAddItem != null && whoAddItem.user_info != null) {
                    String name = whoAddItem.user_info.loginname;
                    String school = whoAddItem.user_info.edu_school;
                    String grade = whoAddItem.user_info.edu_grade;
                    String gender = whoAddItem.user_info.gender;
                    // Both counts stay "0" when user_count is missing.
                    String friendsCount = "0";
                    String supportsCount = "0";
                    String imgUrl = whoAddItem.user_info.profile_image_url;
                    String isFriend = whoAddItem.user_info.is_friend;
                    // The shared field ends up holding the id of the last bound row.
                    this.userId = whoAddItem.user_info.user_id;
                    if (whoAddItem.user_count != null) {
                        friendsCount = whoAddItem.user_count.friends_count;
                        supportsCount = whoAddItem.user_count.supports_count;
                    }
                    // The friend tag shows only for exactly "true".
                    if (!StringUtils.isEmpty(isFriend)) {
                        if ("true".equals(isFriend)) {
                            holder.friendTagIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.friendTagIcon.setVisibility(View.GONE);
                        }
                    } else {
                        holder.friendTagIcon.setVisibility(View.GONE);
                    }

                    // The gender code also picks the avatar background, with a placeholder for
                    // unknown values.
                    if ("1".equals(gender)) {
                        holder.genderIcon.setVisibility(View.VISIBLE);
                        holder.genderIcon.setBackgroundResource(R.drawable.user_list_male_icon);
                        holder.avatarImage.setBackgroundResource(R.drawable.user_list_male_avatar_bg);
                    } else if ("2".equals(gender)) {
                        holder.genderIcon.setVisibility(View.VISIBLE);
                        holder.genderIcon.setBackgroundResource(R.drawable.user_list_female_icon);
                        holder.avatarImage.setBackgroundResource(R.drawable.user_list_female_avatar_bg);
                    } else {
                        holder.genderIcon.setVisibility(View.GONE);
                        holder.avatarImage.setBackgroundResource(R.drawable.placeholder_list);
                    }

                    holder.nameText.setText(truncateName(name));
                    if (StringUtils.isEmpty(school)) {
                        school = "未知学校";
                    }
                    if (StringUtils.isEmpty(grade)) {
                        grade = "未知年级";
                    }
                    holder.schoolText.setText(school + " " + grade);
                    holder.friendsCountText.setText(context.getString(R.string.user_friends_count, friendsCount));
                    holder.supportsCountText.setText(context.getString(R.string.user_supports_count, supportsCount));

                    holder.dynamicText.setVisibility(View.GONE);

                    // Type 0 shows the action button and keeps the request id. Type 1 shows
                    // supportTime with no button. Type 2 hides the button and time and falls
                    // through to clear requestId.
                    switch (listType) {
                        case 0:
                            if (whoAddItem.request_detail != null) {
                                supportTime = whoAddItem.request_detail.time;
                            }
                            holder.actionButton.setVisibility(View.VISIBLE);
                            ColorStateList viewColor = context.getResources().getColorStateList(R.color.button_text_enabled);
                            holder.actionButton.setTextColor(viewColor);
                            holder.actionButton.setBackgroundResource(R.drawable.btn_red_enabled);
                            requestId = whoAddItem.request_detail != null ? whoAddItem.request_detail.request_id : "";
                            break;
                        case 1:
                            supportTime = whoAddItem.supportTime;
                            holder.actionButton.setVisibility(View.GONE);
                            requestId = "";
                            break;
                        case 2:
                            holder.actionButton.setVisibility(View.GONE);
                            holder.timeText.setVisibility(View.GONE);
                        default:
                            requestId = "";
                            break;
                    }

                    // supportTime must be a decimal number for Long.parseLong. When it is empty,
                    // the time text keeps its previous value.
                    if (!StringUtils.isEmpty(supportTime)) {
                        holder.timeText.setText(TimeUtils.format(context, Long.parseLong(supportTime), 1));
                    }

                    ImageLoader.getInstance().displayImage(imgUrl, holder.avatarImage, AvatarOptionsUtil.getAvatarOptions(gender), null);

                    // Every bound user row gets a listener with its request id, which is empty for
                    // types 1 and 2, and its position for onSuccess.
                    RequestClickListener requestClickListener = new RequestClickListener(this, requestId, position);
                    holder.actionButton.setOnClickListener(requestClickListener);
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public final void onSuccess(final Object result) {
        // Only a ReceiveFriendRequestModel result is handled. The user must exist at
        // clickedPosition with user_info. For example, after a tap on row 3,
        // whoAddList.get(3).user_info.user_id becomes userId.
        if (result instanceof ReceiveFriendRequestModel) {
            if (whoAddList == null || whoAddList.size() == 0 || whoAddList.get(clickedPosition) == null || whoAddList.get(clickedPosition).user_info == null) {
                return;
            }
            this.userId = whoAddList.get(clickedPosition).user_info.user_id;

            // The event is posted on the default EventBus before the dialog opens.
            EventBus.getDefault().post(new FriendAddedEvent());
            final PublishConfirmDialog dialog = new PublishConfirmDialog(context,
                    54, userId, "加好友成功", "保存到“学习圈-好友”", new AddFriendSuccessListener(this));
            dialog.show();
        }
    }

    /**
     * Failures are ignored and change nothing on screen.
     */
    @Override
    public final void onFailure(Object errorResult) {

    }

    /**
     * Names longer than 8 characters keep their first 8 plus "...", so a 10-character name becomes
     * 8 characters followed by "...". When com.tencent.c.q.e(name) returns true, the result is "".
     */
    private static String truncateName(String name) {
        if (!com.tencent.c.q.e(name)) {
            if (name.length() > maxTextLength) {
                name = name.substring(0, maxTextLength) + "...";
            }
        } else {
            name = "";
        }
        return name;
    }

    /**
     * Number of characters truncateName keeps.
     */
    private static final int maxTextLength = 8;
}
