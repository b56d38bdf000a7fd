/*
 * Turns a list of DynamicItem feed entries into ListView rows of nine kinds, picked by the numeric
 * type string in each item's common part. getView inflates one layout per type and builds a small
 * tree of holders whose fields point at that layout's views. It stores that tree in a HolderBundle
 * on the row's tag and fills it through bindCommon, bindTeacher, bindStudent, bindAudioSet and
 * bindPost. The adapter is also the click listener for most row views: each clickable view carries
 * its row position, or a RowTag for likes, so onClick can find the item again in items and open a
 * detail screen, confirm a delete or send a like request. Like responses come back through
 * voteListener into onSuccess, which updates the post model and the visible row in place. Callers
 * set items, and friendDetail when listMode is 7, before the list draws.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cameralib.net.NetworkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.tutor.CircleDetailActivity;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.ExerciseBookDetailActivity;
import com.calsazo.tutor.JsBridgeActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.DynamicTeacherDetailActivity;
import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.activity.TeacherDetailNewActivity;
import com.calsazo.tutor.model.AudioSet;
import com.calsazo.tutor.model.DynamicData;
import com.calsazo.tutor.model.DynamicHost;
import com.calsazo.tutor.model.DynamicItem;
import com.calsazo.tutor.model.DynamicItemCommon;
import com.calsazo.tutor.model.DynamicPost;
import com.calsazo.tutor.model.DynamicSpecialCollection;
import com.calsazo.tutor.model.DynamicStudent;
import com.calsazo.tutor.model.DynamicTeacher;
import com.calsazo.tutor.model.FriendDetailModel;
import com.calsazo.tutor.model.ReceiveFriendRequestModel;
import com.calsazo.tutor.model.SimpleResp;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.DynamicApi;
import com.calsazo.tutor.util.AvatarOptionsUtil;
import com.calsazo.tutor.util.TimeUtils;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.util.SupportActionHandler;
import com.calsazo.tutor.viewholder.AvatarHolderPair;
import com.calsazo.tutor.viewholder.CardHolderPair;
import com.calsazo.tutor.viewholder.ContactHolderTriple;
import com.calsazo.tutor.viewholder.ContactRowHolder;
import com.calsazo.tutor.viewholder.FriendViewHolder;
import com.calsazo.tutor.viewholder.GroupHeaderHolder;
import com.calsazo.tutor.viewholder.HolderBundle;
import com.calsazo.tutor.viewholder.ItemHolder;
import com.calsazo.tutor.viewholder.ItemHolderTriple;
import com.calsazo.tutor.viewholder.ListHolderTriple;
import com.calsazo.tutor.viewholder.ProfileHolderTriple;
import com.calsazo.tutor.viewholder.ProfileRowHolder;
import com.calsazo.tutor.viewholder.RowHolderPair;
import com.calsazo.tutor.viewholder.RowTag;
import com.calsazo.tutor.viewholder.StudentHolderTriple;
import com.calsazo.tutor.viewholder.WideItemHolder;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.util.ViewUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 该类用作 动态页面个中样式到adapter. 包括item样式和item点击响应
 */
public final class DynamicListAdapter extends BaseAdapter implements View.OnClickListener, ApiListener {
    /**
     * Backing rows, shared by reference with whoever called setItems. Every position stored in a
     * view tag indexes into this list, so replacing or reordering it without a
     * notifyDataSetChanged can make a later click open the wrong item.
     */
    ArrayList<DynamicItem> items;
    StringBuilder textBuilder = new StringBuilder();
    private String separator = ".";
    /**
     * Used for inflating, toasts, string resources, API calls and starting activities. Several
     * click paths and openExerciseBook cast it to Activity, so it must be an Activity for those
     * paths to work.
     */
    Context context;
    /**
     * Only the byte-argument constructor sets this to true. In onClick it blocks the
     * teacher-avatar case for type 0 and 1 rows, so a read-only list does not open the teacher
     * detail page from those avatars.
     */
    private boolean isReadOnly;
    /**
     * Taken from the context once in each constructor and reused for every inflate in getView.
     */
    private LayoutInflater inflater;
    /**
     * Read only in bindStudent, where the value 7 makes host-side student cards take their data
     * from friendDetail instead of from the item. The one- and byte-argument constructors leave it
     * at 0.
     */
    private int listMode;

    // 删除动态：先检查网络和登录状态
    void deleteDynamic(String dynamicId, int position) {
        // Order of checks: no network shows a toast and stops, so neither the login check nor the
        // request runs offline. With network and a logged-in user the delete request is sent; with
        // network and no login the login screen opens.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ViewUtils.showToast(context, "没有网络了，检查一下吧！");
        } else if (UserPrefs.isLoggedIn(context)) {
            // A fresh DynamicApi per delete. RemoveDynamicCallback receives this adapter and the
            // row position, so the callback knows which row the response belongs to.
            DynamicApi api = new DynamicApi(context, 1);
            api.setListener(new RemoveDynamicCallback(this, position));
            api.deleteDynamic(dynamicId);
        } else if (!UserPrefs.isLoggedIn(context)) {
            ViewUtils.startLogin(context);
        }
    }

    /**
     * Plain editable list: listMode stays 0 and isReadOnly is false.
     */
    public DynamicListAdapter(Context context) {
        this.context = context;
        isReadOnly = false;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Same as the one-argument form but records listMode; passing 7 switches host student cards to
     * friendDetail data in bindStudent.
     */
    public DynamicListAdapter(Context context, int listMode) {
        this.context = context;
        this.listMode = listMode; // 设置模式
        isReadOnly = false;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The byte argument only selects this overload. It turns on isReadOnly and leaves listMode at
     * 0.
     */
    public DynamicListAdapter(Context context, byte visitor) {
        this.context = context;
        isReadOnly = true;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the list reference as given. As with any BaseAdapter, the caller must still call
     * notifyDataSetChanged for the ListView to redraw with the new rows.
     */
    public final void setItems(ArrayList<DynamicItem> list) {
        items = list;
    }

    /**
     * Profile data used by bindStudent for host-side cards when listMode is 7. If it, its result,
     * user_info or user_count is null, those cards show the unknown-gender icon and placeholder
     * school and grade text.
     */
    private FriendDetailModel friendDetail;

    public final void setFriendDetail(FriendDetailModel friendDetail) {
        this.friendDetail = friendDetail;
    }

    public final ArrayList<DynamicItem> getItems() {
        return items;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the ListView asks for no rows until setItems supplies a
        // list.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so the ListView cannot tell rows apart by id.
        return 0;
    }

    /**
     * Fills the header part that every row type shares: title, optional content line, time and
     * delete area. It reads only from common and writes only to the given holder, so it holds no
     * adapter state, which is why it can be static.
     */
    private static void bindCommon(GroupHeaderHolder holder, DynamicItemCommon common) {
        String title = common.getTitle();
        String type = common.getType();
        String time = common.getTime();
        String content = common.getContent();
        final boolean canDelete = common.isCanDelete();
        holder.titleText.setText(title);
        // countText can be null because the type 8 layout never binds it. The null check lets
        // special rows skip the content line. Empty content hides the line so a recycled row does
        // not keep text from an earlier item.
        if (!TextUtils.isEmpty(content) && holder.countText != null) {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(content);
        } else {
            if (holder.countText != null)
                holder.countText.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(time)) {
            // time is a millisecond epoch string, for example "1400000000000", formatted by
            // TimeUtils. A non-numeric value throws NumberFormatException. An empty time leaves the
            // text the view already had.
            holder.actionText.setText(TimeUtils.format(holder.titleText.getContext(), Long.parseLong(time), 1));
        }
        // The delete area is shown only when the item allows deletion. onClick handles taps on it
        // only for student types 2 to 5, because only those rows get a listener on it in getView.
        holder.contentLayout.setVisibility(canDelete ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills a teacher card. Gender picks both the small gender icon and the placeholder avatar
     * background, and the avatar image then loads over it through ImageLoader.
     */
    private static void bindTeacher(WideItemHolder holder, DynamicTeacher teacher, int viewType) {
        String avatarUrl = teacher.getAvatarUrl();
        String nickName = teacher.getNickname();
        String gender = teacher.getGender();
        String age = teacher.getCourseYear();
        int starLevel = teacher.getStar();
        String subjectGrades = teacher.getGrades();
        String subjectList = teacher.getSubjects();
        int msgCount = teacher.getMessageNum();
        String isFollowed = teacher.getIsFollowed();
        // viewType is the view type. Types 0 and 1 hide the footer and the subject line, types 2
        // and 6 show them, and any other type leaves their visibility unchanged.
        switch (viewType) {
            case 0:
            case 1:
                holder.footerLayout.setVisibility(View.GONE); // 隐藏留言分享
                holder.captionText.setVisibility(View.GONE); // 不显示 科目
                break;
            case 2:
            case 6:
                holder.footerLayout.setVisibility(View.VISIBLE); // 显示留言分享
                holder.captionText.setVisibility(View.VISIBLE);
                break;
        }
        holder.titleText.setText(nickName + "老师");
        // Gender "1" and "2" show a gender icon and pick matching placeholder and display options.
        // Any other value, including null, hides the icon and uses the first placeholder with
        // avatarOptions, as for "1".
        if ("1".equals(gender)) {
            holder.thumbImage.setVisibility(View.VISIBLE);
            holder.thumbImage.setBackgroundResource(R.drawable.boy_icon);
            holder.imageView.setBackgroundResource(R.drawable.tecaher_n);
            ImageLoader.getInstance().displayImage(avatarUrl, holder.imageView, EDUApplication.avatarOptions, null);
        } else if ("2".equals(gender)) {
            holder.thumbImage.setVisibility(View.VISIBLE);
            holder.thumbImage.setBackgroundResource(R.drawable.girl_icon);
            holder.imageView.setBackgroundResource(R.drawable.tecahergirl_n);
            ImageLoader.getInstance().displayImage(avatarUrl, holder.imageView, EDUApplication.teacherOptions, null);
        } else {
            holder.thumbImage.setVisibility(View.GONE);
            holder.imageView.setBackgroundResource(R.drawable.tecaher_n);
            ImageLoader.getInstance().displayImage(avatarUrl, holder.imageView, EDUApplication.avatarOptions, null);
        }
        // Text is built by plain concatenation, so a courseYear of "5" reads "5 年教龄" and the
        // subject line joins grades and subjects with two spaces.
        holder.subText.setText(age + " 年教龄");
        holder.captionText.setText(subjectGrades + "  " + subjectList);
        holder.leftText.setText(msgCount + "条留言");
        // The follow label changes only when isFollowed parses as true. Boolean.parseBoolean
        // ignores case, so "TRUE" counts; any other non-empty value leaves "未关注".
        String followText = "未关注";
        if (!StringUtils.isEmpty(isFollowed) && Boolean.parseBoolean(isFollowed))
            followText = "已关注";
        // trailingText is null in the type 1 layout, which binds reply and like counts into
        // leftText and rightText instead, so the follow label is skipped there.
        if (holder.trailingText != null)
            holder.trailingText.setText(followText);
        // The star level is turned into a drawable id by LoginUtil and set as the image, so the
        // badge is replaced on every bind and never keeps a recycled value.
        int imageId = LoginUtil.getStarIcon(starLevel, true);
        holder.badgeImage.setImageResource(imageId);
    }

    /**
     * Fills a student card. fromMyself marks the row's host student, as opposed to the other
     * student in a type 5 friend row; it controls the data source in listMode 7, the action area
     * in type 5 and whether the friend-status text is written.
     */
    private void bindStudent(ItemHolder holder, DynamicStudent student, int viewType, boolean fromMyself) {
        String avatarUrl = "", nickName = "", gender = "", eduSchool = "", eduGrade = "";
        String friendCount, supportCount, isFriend;
        friendCount = supportCount = isFriend = "";

        // Only host-side cards in listMode 7 read friendDetail, and all four of its nested parts
        // must be present. In that case the host is shown as a friend ("true"), and the student
        // argument is not read at all.
        if (7 == listMode && fromMyself) {
        	if (friendDetail != null && friendDetail.result != null && friendDetail.result.user_info != null && friendDetail.result.user_count != null) {
                avatarUrl   = friendDetail.result.user_info.profile_image_url;
                nickName    = friendDetail.result.user_info.loginname;
                gender      = friendDetail.result.user_info.gender;
                eduSchool   = friendDetail.result.user_info.edu_school;
                eduGrade    = friendDetail.result.user_info.edu_grade;
                friendCount = friendDetail.result.user_count.friends_count;
                supportCount = friendDetail.result.user_count.supports_count;
                isFriend = "true";
            } else {
                // With incomplete friendDetail every field stays an empty string except gender
                // "0". That bind then shows the default account avatar, no gender icon, "未知学校
                // 未知年级", "个好友" and "获得个人气".
                gender = "0";
            }
        } else {
            // In every other case the card shows the student object from the item. Its string
            // fields may be null or empty and are handled by the checks below.
            avatarUrl   = student.getProfileImageUrl();
            nickName    = student.getLoginName();
            gender      = student.getGender();
            eduSchool   = student.getEduSchool();
            eduGrade    = student.getEduGrade();
            friendCount = student.getFriendCount();
            supportCount = student.getSupportCount();
            isFriend    = student.getIsFriend();
        }
        // viewType here is the row's view type, not its list index. Types 2, 3, 4 and 8 always
        // hide the action area. Type 5 hides it for the host and shows it for the other student.
        // Any other type leaves it as it was.
        switch (viewType) {
            case 2:
            case 3:
            case 4:
            case 8:
                holder.actionLayout.setVisibility(View.GONE);
                break;
            case 5:
                if (fromMyself)
                    holder.actionLayout.setVisibility(View.GONE);
                else
                    holder.actionLayout.setVisibility(View.VISIBLE);
                break;
        }
        holder.titleText.setText(nickName);
        // Same gender rule as bindTeacher: "1" and "2" show an icon and a matching placeholder,
        // and anything else hides the icon and uses the generic account drawable.
        if ("1".equals(gender)) {
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.iconImage.setBackgroundResource(R.drawable.boy_icon);
            holder.leftImage.setBackgroundResource(R.drawable.boy_n);
        } else if ("2".equals(gender)) {
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.iconImage.setBackgroundResource(R.drawable.girl_icon);
            holder.leftImage.setBackgroundResource(R.drawable.girl_n);
        } else {
            holder.iconImage.setVisibility(View.GONE);
            holder.leftImage.setBackgroundResource(R.drawable.account);
        }
        // Empty school or grade falls back to fixed placeholders, so a student with school "" and
        // grade "三年级" shows "未知学校 三年级".
        eduSchool = StringUtils.isEmpty(eduSchool) ? "未知学校" : eduSchool;
        eduGrade = StringUtils.isEmpty(eduGrade) ? "未知年级" : eduGrade;
        holder.subtitleText.setText(eduSchool + " " + eduGrade);
        holder.labelText.setText(friendCount + "个好友");
        holder.valueText.setText("获得" + supportCount + "个人气");
        // The right-hand badge is hidden on every bind, whatever the data, so no student card
        // shows it.
        holder.rightImage.setVisibility(View.GONE);
        // Only the non-host student gets friend-status text. Host cards never write detailText,
        // and in the layouts that bind detailText only the type 5 target holder has it, so the
        // host path would have no view to write to.
        if (!fromMyself) {
            if (!StringUtils.isEmpty(isFriend) && "true".equals(isFriend))
                holder.detailText.setText("已加好友");
            else
                holder.detailText.setText("未加好友");
        }
        // Display options come from AvatarOptionsUtil by gender, so the loading and failure images
        // follow the same gender string used for the placeholder above.
        ImageLoader.getInstance().displayImage(avatarUrl, holder.leftImage,
                AvatarOptionsUtil.getAvatarOptions(gender), null);
    }

    /**
     * Fills an exercise-set card: name, question count, a purchase or free badge, and either a
     * rating line or a "no rating" line.
     */
    private void bindAudioSet(FriendViewHolder holder, AudioSet audioSet) {
        String name = audioSet.getName();
        int price = audioSet.getPrice();
        String averageGrade = audioSet.getGoodCounts();
        String middleGrade = audioSet.getMidCounts();
        String indifferentGrade = audioSet.getBadCounts();
        int audioCount = audioSet.getAudioCounts();
        boolean isFree = audioSet.getIsFree();
        boolean isBought = audioSet.getBuyStatus();

        // Bought wins over free: a bought free set shows the bought badge. Neither shows INVISIBLE
        // rather than GONE, so the badge keeps its space and the layout does not shift between
        // rows.
        if (isBought) {
            holder.badgeImage.setVisibility(View.VISIBLE);
            holder.badgeImage.setBackgroundResource(R.drawable.ic_bought);
        } else {
            if (isFree) {
            	holder.badgeImage.setVisibility(View.VISIBLE);
            	holder.badgeImage.setBackgroundResource(R.drawable.ic_free);
            } else 
            	holder.badgeImage.setVisibility(View.INVISIBLE);
        }

        holder.nameText.setText(name);
        holder.subText.setText(audioCount+"道题");

        // 判断后面要显示的是点赞数 or 答题情况
        if ("0".equals(averageGrade) && "0".equals(middleGrade) && "0".equals(indifferentGrade)) {
            // All three counts must be exactly "0" for the no-rating text. A null or any other
            // value, for example good "3", mid "0", bad "0", takes the rating branch. avatarImage
            // is null in type 7 cards, which bind separate count fields instead, hence the checks.
            holder.statusText.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.GONE);
            if (holder.avatarImage != null)
                holder.avatarImage.setVisibility(View.GONE);
        } else {
            holder.statusText.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.VISIBLE);
            if (holder.avatarImage != null)
                holder.avatarImage.setVisibility(View.VISIBLE);
            // Only the good count is passed into the dynamic_text_likes string resource; the mid
            // and bad counts take part in the choice above but are not written here.
            holder.timeText.setText(context.getResources().getString(R.string.dynamic_text_likes, averageGrade));
        }
    }

    /**
     * viewType is the view type and position is the list row. The row index goes into the RowTag so a
     * like click can find its item.
     */
    private void bindPost(ContactRowHolder holder, DynamicPost post, int viewType, int position) {
        // Fills the body of a discussion post: text, reply and like counts, zero to four images,
        // the like icon and the like click target.
        String content = post.getContent();
        ArrayList<String> imageUrls = new ArrayList<String>();
        // A null image list is replaced by an empty one, so urlCount is 0 and no image code reads
        // the null list.
        if (post.getImageUrls() != null)
            imageUrls = post.getImageUrls();

        if (StringUtils.isEmpty(content)) {
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.nameText.setText(content);
            holder.nameText.setVisibility(View.VISIBLE);
        }

        // These are the default counts. Type 1 rows replace them below with countComment and
        // countUpVote, for example reply_count 2 and countComment 7 leaves "7".
        holder.extraText.setText(post.reply_count+"");
        holder.tagText.setText(post.support_count+"");

        // Layout choice by image count: 0 hides the grid and the single image, 1 shows only the
        // single large image, 2 to 4 show the grid. The grid holds four ImageViews, so urlCount
        // must not exceed four.
        int urlCount = imageUrls.size();
        if (urlCount == 0 || urlCount == 1) {
            holder.bottomLayout.setVisibility(View.GONE);
        } else {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }
        if (urlCount == 1) {
            holder.avatarImage.setVisibility(View.VISIBLE);
            // A single image loads the first URL with "v5" appended to it, while grid cells below
            // append "v1". The suffix is added as text to whatever URL the post holds.
            ImageLoader.getInstance().displayImage(post.getImageUrls().get(0) + "v5",
                    holder.avatarImage, EDUApplication.rgbImageOptions);
        } else {
            holder.avatarImage.setVisibility(View.GONE);
            for (int i = 0; i < urlCount; ++i) {
                holder.avatarList.get(i).setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(post.getImageUrls().get(i) + "v1",
                        holder.avatarList.get(i), EDUApplication.rgbImageOptions);
            }
            // Unused grid cells become INVISIBLE, not GONE, so with 3 URLs the fourth cell keeps
            // its space and the first three stay the same size as in a full grid.
            for (int i = urlCount; i < holder.avatarList.size(); ++i) {
                holder.avatarList.get(i).setVisibility(View.INVISIBLE);
            }
        }

        if (post != null) {
            // A votable post shows the ic_praze_h icon and a post already voted shows ic_praze_n.
            // onSuccess sets the same pairs after a vote, so redraws and in-place updates agree.
            if (post.canUpVote && holder.iconImage != null) {
                holder.iconImage.setImageResource(R.drawable.ic_praze_h);
            } else if (holder.iconImage != null) {
                holder.iconImage.setImageResource(R.drawable.ic_praze_n);
            }
        }

        // Only layouts that bind like_layout get a like click. That is the type 1 layout; type 3
        // leaves tagLayout null. The RowTag stores the position for the model lookup and the
        // holder so onSuccess can update the visible count and icon without a full redraw.
        if (holder.tagLayout != null) {
            holder.tagLayout.setOnClickListener(this);
            RowTag tag = new RowTag();
            tag.setPosition(position);
            tag.setHolder(holder);
            holder.tagLayout.setTag(tag);
        }
        // Case 1 has no break and falls into case 3, so teacher posts get the vote-based counts
        // and the visible footer, while student posts only get the footer made visible.
        switch (viewType) {
            case 1:
                holder.extraText.setText(post.countComment+"");
                holder.tagText.setText(post.countUpVote+"");
            case 3:
                holder.extraLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // A missing list or an out-of-range position falls back to BaseAdapter's default type
        // instead of reading items.
        if (items == null || position >= items.size())
            return super.getItemViewType(position);
        DynamicItem item = items.get(position);
        DynamicItemCommon common = item.getDynamicItemCommon();
        String type = common.getType();
        // The type string must parse as an integer from 0 to 8. ListView requires view types below
        // getViewTypeCount, and a non-numeric string makes parseInt throw.
        return Integer.parseInt(type);
    }

    @Override
    public final int getViewTypeCount() {
        // Nine types, 0 through 8, one per layout inflated in getView. Adding a row type means
        // raising this count and adding inflate, holder and bind cases.
        return 9;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Two passes: if the recycled view is missing or was built for another type, a new view
        // and holder tree are created; then, for every call, the holder tree is read from the tag
        // and filled from the item.
        DynamicItem item = items.get(position);
        int viewType = getItemViewType(position);
        // A recycled view's HolderBundle viewType records the view type it was inflated for. When
        // that type differs from the current row's type, the view is inflated again rather than
        // reused, because the holders of one layout have no fields pointing into another.
        if (view == null || (view != null && viewType != ((HolderBundle) view.getTag()).getViewType())) {
            // Each HolderBundle records its view type and fills exactly one typed slot. getView
            // reads that same slot in the bind switch: 0 header, 1 body, 2 footer, 3 detail, 4
            // extra, 5 student, 6 action, 7 status, 8 icon.
            HolderBundle holder = new HolderBundle();
            // 初始化类型；分配内存, 第一层父布局 在这里绑定 ------------------------------------------------------------
            String type = item.getDynamicItemCommon().getType();
            holder.setViewType(viewType);

            // Layouts are inflated with no parent, so the row root is attached later by the
            // ListView itself.
            switch (viewType) {
                case 0:
                    view = inflater.inflate(R.layout.layout_dynamic_teacher_audio, null);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.layout_dynamic_teacher_post, null);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.layout_dynamic_student_teacher, null);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.layout_dynamic_student_post, null);
                    break;
                case 4:
                    view = inflater.inflate(R.layout.layout_dynamic_student_audio, null);
                    break;
                case 5:
                    view = inflater.inflate(R.layout.layout_dynamic_student_friend, null);
                    break;
                case 6:
                    view = inflater.inflate(R.layout.layout_dynamic_teacher_card, null);
                    break;
                case 7:
                    view = inflater.inflate(R.layout.layout_dynamic_audio_card, null);
                    break;
                case 8:
                    view = inflater.inflate(R.layout.layout_dynamic_special, null);
                    break;
                default:
                    view = null;
                    break;
            }
            // The tag is set before the holders are filled, so the bundle on the tag is the same
            // object the case below completes through its setter.
            view.setTag(holder);

            // 各自元素到初始化 第二层holder绑定 ---------------------------------------------------------------
            switch (viewType) {
                // Holder setup for each type follows the same steps: create the leaf holders,
                // attach them to a group holder, read them back, then point each field at a view
                // found by id in the new row.
                case 0:
                    ProfileRowHolder teacherAudioHolder = new ProfileRowHolder();
                    GroupHeaderHolder newTeacherAudioHeaderHolder = new GroupHeaderHolder();
                    WideItemHolder newTeacherAudioTeacherHolder = new WideItemHolder();
                    FriendViewHolder newTeacherAudioSetHolder = new FriendViewHolder();
                    teacherAudioHolder.setContentHolder(newTeacherAudioHeaderHolder);
                    teacherAudioHolder.setDetailHolder(newTeacherAudioTeacherHolder);
                    teacherAudioHolder.setRowHolder(newTeacherAudioSetHolder);

                    // 2. 同级holder 初始化;2级layout绑定;
                    GroupHeaderHolder teacherAudioHeaderHolder;
                    WideItemHolder teacherAudioTeacherHolder;
                    FriendViewHolder teacherAudioSetHolder;
                    // 3. 3级layout(底级)初始化holder
                    teacherAudioHeaderHolder = teacherAudioHolder.getContentHolder();
                    teacherAudioTeacherHolder = teacherAudioHolder.getDetailHolder();
                    teacherAudioSetHolder = teacherAudioHolder.getRowHolder();

                    teacherAudioHeaderHolder.countText = (TextView) view.findViewById(R.id.teacher_audio_content);
                    teacherAudioHeaderHolder.titleText = (TextView) view.findViewById(R.id.teacher_audio_title);
                    teacherAudioHeaderHolder.actionText = (TextView) view.findViewById(R.id.teacher_audio_time);
                    teacherAudioHeaderHolder.contentLayout = (LinearLayout) view
                            .findViewById(R.id.teacher_audio_delete);

                    teacherAudioTeacherHolder.bodyLayout = (RelativeLayout) view
                            .findViewById(R.id.teacher_audio_teacher_layout);
                    teacherAudioTeacherHolder.imageView = (ImageView) view.findViewById(R.id.teacher_audio_teacher_avatar);
                    teacherAudioTeacherHolder.titleText = (TextView) view.findViewById(R.id.teacher_audio_teacher_name);
                    teacherAudioTeacherHolder.thumbImage = (ImageView) view.findViewById(R.id.teacher_audio_teacher_gender);
                    teacherAudioTeacherHolder.subText = (TextView) view.findViewById(R.id.teacher_audio_teacher_years);
                    teacherAudioTeacherHolder.badgeImage = (ImageView) view.findViewById(R.id.teacher_audio_teacher_star);
                    teacherAudioTeacherHolder.captionText = (TextView) view.findViewById(R.id.teacher_audio_teacher_subjects);
                    teacherAudioTeacherHolder.footerLayout = (RelativeLayout) view
                            .findViewById(R.id.teacher_audio_teacher_footer);
                    teacherAudioTeacherHolder.leftText = (TextView) view.findViewById(R.id.teacher_audio_teacher_messages);
                    teacherAudioTeacherHolder.trailingText = (TextView) view.findViewById(R.id.teacher_audio_teacher_follow);

                    teacherAudioSetHolder.container = (RelativeLayout) view.findViewById(R.id.teacher_audio_set_layout);
                    teacherAudioSetHolder.nameText = (TextView) view.findViewById(R.id.teacher_audio_set_name);
                    teacherAudioSetHolder.subText = (TextView) view.findViewById(R.id.teacher_audio_set_count);
                    teacherAudioSetHolder.timeText = (TextView) view.findViewById(R.id.teacher_audio_set_rating);
                    teacherAudioSetHolder.avatarImage = (ImageView) view.findViewById(R.id.teacher_audio_set_rating_icon);
                    teacherAudioSetHolder.statusText = (TextView) view.findViewById(R.id.teacher_audio_set_no_rating);
                    teacherAudioSetHolder.badgeImage = (ImageView) view.findViewById(R.id.teacher_audio_set_badge);
                    // The group holder for type 0 goes into the header slot, which the bind switch
                    // reads back for type 0.
                    holder.setHeaderHolder(teacherAudioHolder);
                    break;

                case 1:
                    ContactHolderTriple teacherPostHolder = new ContactHolderTriple();

                    // 首先初始化底层的holder
                    GroupHeaderHolder newTeacherPostHeaderHolder = new GroupHeaderHolder();
                    WideItemHolder newTeacherPostTeacherHolder = new WideItemHolder();
                    ContactRowHolder newTeacherPostBodyHolder = new ContactRowHolder();
                    teacherPostHolder.setContentHolder(newTeacherPostHeaderHolder);
                    teacherPostHolder.setDetailHolder(newTeacherPostTeacherHolder);
                    teacherPostHolder.setListHolder(newTeacherPostBodyHolder);

                    GroupHeaderHolder teacherPostHeaderHolder = teacherPostHolder.getContentHolder();
                    WideItemHolder teacherPostTeacherHolder = teacherPostHolder.getDetailHolder();
                    ContactRowHolder teacherPostBodyHolder = teacherPostHolder.getListHolder();

                    // 由上往下连接holder 与 viewGroup
                    teacherPostHeaderHolder.countText = (TextView) view.findViewById(R.id.teacher_post_content);
                    teacherPostHeaderHolder.titleText = (TextView) view.findViewById(R.id.teacher_post_title);
                    teacherPostHeaderHolder.actionText = (TextView) view.findViewById(R.id.teacher_post_time);
                    teacherPostHeaderHolder.contentLayout = (LinearLayout) view
                            .findViewById(R.id.teacher_post_delete);

                    teacherPostTeacherHolder.bodyLayout = (RelativeLayout) view
                            .findViewById(R.id.teacher_post_teacher_layout);
                    teacherPostTeacherHolder.imageView = (ImageView) view.findViewById(R.id.teacher_post_teacher_avatar);
                    teacherPostTeacherHolder.titleText = (TextView) view.findViewById(R.id.teacher_post_teacher_name);
                    teacherPostTeacherHolder.thumbImage = (ImageView) view.findViewById(R.id.teacher_post_teacher_gender);
                    teacherPostTeacherHolder.subText = (TextView) view.findViewById(R.id.teacher_post_teacher_years);
                    teacherPostTeacherHolder.badgeImage = (ImageView) view.findViewById(R.id.teacher_post_teacher_star);
                    teacherPostTeacherHolder.captionText = (TextView) view.findViewById(R.id.teacher_post_teacher_subjects);
                    teacherPostTeacherHolder.footerLayout = (RelativeLayout) view
                            .findViewById(R.id.teacher_post_footer);
                    // leftText and rightText point at the same reply and like count views as the
                    // body holder's extraText and tagText below. bindTeacher writes "n条留言" first
                    // and bindPost then overwrites it with the reply count, so the call order in
                    // the bind step decides what stays visible.
                    teacherPostTeacherHolder.leftText = (TextView) view.findViewById(R.id.teacher_post_reply_count);
                    teacherPostTeacherHolder.rightText = (TextView) view.findViewById(R.id.teacher_post_like_count);

                    teacherPostBodyHolder.container = (RelativeLayout) view
                            .findViewById(R.id.teacher_post_layout);
                    // nameText is the same view as the header's countText above. bindCommon writes
                    // the common content, then bindPost sets the post text or hides the view, so
                    // the post wins.
                    teacherPostBodyHolder.nameText = (TextView) view.findViewById(R.id.teacher_post_content);
                    teacherPostBodyHolder.bottomLayout = (LinearLayout) view
                            .findViewById(R.id.teacher_post_images);
                    teacherPostBodyHolder.avatarImage = (ImageView) view.findViewById(R.id.teacher_post_single_image);
                    teacherPostBodyHolder.avatarList.add((ImageView) view.findViewById(R.id.teacher_post_image_1));
                    teacherPostBodyHolder.avatarList.add((ImageView) view.findViewById(R.id.teacher_post_image_2));
                    teacherPostBodyHolder.avatarList.add((ImageView) view.findViewById(R.id.teacher_post_image_3));
                    teacherPostBodyHolder.avatarList.add((ImageView) view.findViewById(R.id.teacher_post_image_4));
                    // extraLayout is the same footer view as the teacher holder's footerLayout.
                    // bindTeacher hides it for type 1, and bindPost then shows it again through
                    // the case 1 to 3 fall-through.
                    teacherPostBodyHolder.extraLayout = (RelativeLayout) view
                            .findViewById(R.id.teacher_post_footer);
                    // Only this layout binds like_layout, so likes can be tapped only on type 1
                    // rows.
                    teacherPostBodyHolder.tagLayout = (LinearLayout) view.findViewById(R.id.like_layout);
                    teacherPostBodyHolder.extraText = (TextView) view.findViewById(R.id.teacher_post_reply_count);
                    teacherPostBodyHolder.tagText = (TextView) view.findViewById(R.id.teacher_post_like_count);
                    teacherPostBodyHolder.iconImage = (ImageView) view.findViewById(R.id.teacher_post_like_icon);
                    teacherPostBodyHolder.lineTwoText = (TextView) view.findViewById(R.id.post_extra_text);
                    // Teacher post rows are kept in the body slot.
                    holder.setBodyHolder(teacherPostHolder);
                    break;

                case 2:
                    ItemHolderTriple studentTeacherHolder = new ItemHolderTriple();

                    // 1. 初始化底层holder 定义
                    GroupHeaderHolder newStudentTeacherHeaderHolder = new GroupHeaderHolder();
                    ItemHolder newStudentTeacherStudentHolder = new ItemHolder();
                    WideItemHolder newStudentTeacherTeacherHolder = new WideItemHolder();
                    studentTeacherHolder.setContentHolder(newStudentTeacherHeaderHolder);
                    studentTeacherHolder.setLeftHolder(newStudentTeacherStudentHolder);
                    studentTeacherHolder.setRightHolder(newStudentTeacherTeacherHolder);

                    // 2. 初始化各层holder 绑定
                    GroupHeaderHolder studentTeacherHeaderHolder = studentTeacherHolder.getContentHolder();
                    ItemHolder studentTeacherStudentHolder = studentTeacherHolder.getLeftHolder();
                    WideItemHolder studentTeacherTeacherHolder = studentTeacherHolder.getRightHolder();

                    // 3. layout 与初始化好的holder绑定
                    studentTeacherHeaderHolder.titleText = (TextView) view.findViewById(R.id.student_teacher_title);
                    studentTeacherHeaderHolder.countText = (TextView) view.findViewById(R.id.student_teacher_content);
                    studentTeacherHeaderHolder.actionText = (TextView) view.findViewById(R.id.student_teacher_time);
                    studentTeacherHeaderHolder.contentLayout = (LinearLayout) view
                            .findViewById(R.id.student_teacher_delete);
                    studentTeacherStudentHolder.rightContainer = (RelativeLayout) view
                            .findViewById(R.id.student_teacher_student_layout);
                    studentTeacherStudentHolder.leftImage = (ImageView) view.findViewById(R.id.student_teacher_student_avatar);
                    studentTeacherStudentHolder.rightImage = (ImageView) view.findViewById(R.id.student_teacher_student_badge);
                    studentTeacherStudentHolder.titleText = (TextView) view.findViewById(R.id.student_teacher_student_name);
                    studentTeacherStudentHolder.iconImage = (ImageView) view.findViewById(R.id.student_teacher_student_gender);
                    studentTeacherStudentHolder.subtitleText = (TextView) view.findViewById(R.id.student_teacher_student_school);
                    studentTeacherStudentHolder.actionLayout = (RelativeLayout) view
                            .findViewById(R.id.student_teacher_student_action);
                    studentTeacherStudentHolder.labelText = (TextView) view.findViewById(R.id.student_teacher_student_friends);
                    studentTeacherStudentHolder.valueText = (TextView) view.findViewById(R.id.student_teacher_student_supports);
                    studentTeacherTeacherHolder.container = (RelativeLayout) view
                            .findViewById(R.id.student_teacher_teacher_root);
                    studentTeacherTeacherHolder.bodyLayout = (RelativeLayout) view
                            .findViewById(R.id.student_teacher_teacher_layout);
                    studentTeacherTeacherHolder.imageView = (ImageView) view.findViewById(R.id.student_teacher_teacher_avatar);
                    studentTeacherTeacherHolder.titleText = (TextView) view.findViewById(R.id.student_teacher_teacher_name);
                    studentTeacherTeacherHolder.thumbImage = (ImageView) view.findViewById(R.id.student_teacher_teacher_gender);
                    studentTeacherTeacherHolder.subText = (TextView) view.findViewById(R.id.student_teacher_teacher_years);
                    studentTeacherTeacherHolder.badgeImage = (ImageView) view.findViewById(R.id.student_teacher_teacher_star);
                    studentTeacherTeacherHolder.captionText = (TextView) view.findViewById(R.id.student_teacher_teacher_subjects);
                    studentTeacherTeacherHolder.footerLayout = (RelativeLayout) view.findViewById(R.id.student_teacher_teacher_footer);
                    studentTeacherTeacherHolder.leftText = (TextView) view.findViewById(R.id.student_teacher_teacher_messages);
                    studentTeacherTeacherHolder.trailingText = (TextView) view.findViewById(R.id.student_teacher_teacher_follow);
                    // Student-teacher rows are kept in the footer slot.
                    holder.setFooterHolder(studentTeacherHolder);

                    break;
                case 3:
                    ListHolderTriple studentPostHolder = new ListHolderTriple();
                    // 1. 初始化底层holder 定义
                    GroupHeaderHolder newStudentPostHeaderHolder = new GroupHeaderHolder();
                    ItemHolder newStudentPostStudentHolder = new ItemHolder();
                    ContactRowHolder newStudentPostBodyHolder = new ContactRowHolder();
                    studentPostHolder.setContentHolder(newStudentPostHeaderHolder);
                    studentPostHolder.setLeftHolder(newStudentPostStudentHolder);
                    studentPostHolder.setListHolder(newStudentPostBodyHolder);
                    // 2. 初始化各层holder 绑定
                    GroupHeaderHolder studentPostHeaderHolder = studentPostHolder.getContentHolder();
                    ItemHolder studentPostStudentHolder = studentPostHolder.getLeftHolder();
                    ContactRowHolder studentPostBodyHolder = studentPostHolder.getListHolder();
                    // 3. layout 与初始化好的holder绑定
                    studentPostHeaderHolder.countText = (TextView) view.findViewById(R.id.student_post_content);
                    studentPostHeaderHolder.titleText = (TextView) view.findViewById(R.id.student_post_title);
                    studentPostHeaderHolder.actionText = (TextView) view.findViewById(R.id.student_post_time);
                    studentPostHeaderHolder.contentLayout = (LinearLayout) view
                            .findViewById(R.id.student_post_delete);
                    studentPostStudentHolder.rightContainer = (RelativeLayout) view
                            .findViewById(R.id.student_post_student_layout);
                    studentPostStudentHolder.leftImage = (ImageView) view.findViewById(R.id.student_post_student_avatar);
                    studentPostStudentHolder.rightImage = (ImageView) view.findViewById(R.id.student_post_student_badge);
                    studentPostStudentHolder.titleText = (TextView) view.findViewById(R.id.student_post_student_name);
                    studentPostStudentHolder.iconImage = (ImageView) view.findViewById(R.id.student_post_student_gender);
                    studentPostStudentHolder.subtitleText = (TextView) view.findViewById(R.id.student_post_student_school);
                    studentPostStudentHolder.actionLayout = (RelativeLayout) view
                            .findViewById(R.id.student_post_student_action);
                    studentPostStudentHolder.labelText = (TextView) view.findViewById(R.id.student_post_student_friends);
                    studentPostStudentHolder.valueText = (TextView) view.findViewById(R.id.student_post_student_supports);
                    studentPostBodyHolder.container = (RelativeLayout) view
                            .findViewById(R.id.student_post_layout);
                    // As in type 1, the post body's nameText shares the header's content view, and
                    // bindPost runs after bindCommon, so the post text is what shows.
                    studentPostBodyHolder.nameText = (TextView) view.findViewById(R.id.student_post_content);
                    studentPostBodyHolder.bottomLayout = (LinearLayout) view
                            .findViewById(R.id.student_post_images);
                    studentPostBodyHolder.avatarImage = (ImageView) view.findViewById(R.id.student_post_single_image);
                    studentPostBodyHolder.avatarList.add((ImageView) view.findViewById(R.id.student_post_image_1));
                    studentPostBodyHolder.avatarList.add((ImageView) view.findViewById(R.id.student_post_image_2));
                    studentPostBodyHolder.avatarList.add((ImageView) view.findViewById(R.id.student_post_image_3));
                    studentPostBodyHolder.avatarList.add((ImageView) view.findViewById(R.id.student_post_image_4));
                    studentPostBodyHolder.extraLayout = (RelativeLayout) view
                            .findViewById(R.id.student_post_footer);
                    studentPostBodyHolder.extraText = (TextView) view.findViewById(R.id.student_post_reply_count);
                    studentPostBodyHolder.tagText = (TextView) view.findViewById(R.id.student_post_like_count);
                    studentPostBodyHolder.lineOneText = (TextView) view.findViewById(R.id.student_post_info_text);

                    studentPostBodyHolder.lineTwoText = (TextView) view.findViewById(R.id.student_post_extra_text);
                    // 4. 控件设置点击事件
                    studentPostStudentHolder.leftImage.setOnClickListener(this);
                    // Student post rows are kept in the detail slot; no tagLayout is bound here,
                    // so these posts have no like click.
                    holder.setDetailHolder(studentPostHolder);

                    break;
                case 4:
                    ProfileHolderTriple studentAudioHolder = new ProfileHolderTriple();
                    // 1. 初始化底层holder 定义
                    GroupHeaderHolder newStudentAudioHeaderHolder = new GroupHeaderHolder();
                    ItemHolder newStudentAudioStudentHolder = new ItemHolder();
                    FriendViewHolder newStudentAudioSetHolder = new FriendViewHolder();
                    studentAudioHolder.setContentHolder(newStudentAudioHeaderHolder);
                    studentAudioHolder.setLeftHolder(newStudentAudioStudentHolder);
                    studentAudioHolder.setRowHolder(newStudentAudioSetHolder);
                    // 2. 初始化各层holder 绑定
                    GroupHeaderHolder studentAudioHeaderHolder = studentAudioHolder.getContentHolder();
                    ItemHolder studentAudioStudentHolder = studentAudioHolder.getLeftHolder();
                    FriendViewHolder studentAudioSetHolder = studentAudioHolder.getRowHolder();
                    // 3. layout 与初始化好的holder绑定
                    studentAudioHeaderHolder.countText = (TextView) view.findViewById(R.id.student_audio_content);
                    studentAudioHeaderHolder.titleText = (TextView) view.findViewById(R.id.student_audio_title);
                    studentAudioHeaderHolder.actionText = (TextView) view.findViewById(R.id.student_audio_time);
                    studentAudioHeaderHolder.contentLayout = (LinearLayout) view
                            .findViewById(R.id.student_audio_delete);
                    studentAudioStudentHolder.rightContainer = (RelativeLayout) view
                            .findViewById(R.id.student_audio_student_layout);
                    studentAudioStudentHolder.leftImage = (ImageView) view.findViewById(R.id.student_audio_student_avatar);
                    studentAudioStudentHolder.rightImage = (ImageView) view.findViewById(R.id.student_audio_student_badge);
                    studentAudioStudentHolder.titleText = (TextView) view.findViewById(R.id.student_audio_student_name);
                    studentAudioStudentHolder.iconImage = (ImageView) view.findViewById(R.id.student_audio_student_gender);
                    studentAudioStudentHolder.subtitleText = (TextView) view.findViewById(R.id.student_audio_student_school);
                    studentAudioStudentHolder.actionLayout = (RelativeLayout) view
                            .findViewById(R.id.student_audio_student_action);
                    studentAudioStudentHolder.labelText = (TextView) view.findViewById(R.id.student_audio_student_friends);
                    studentAudioStudentHolder.valueText = (TextView) view.findViewById(R.id.student_audio_student_supports);
                    studentAudioSetHolder.container = (RelativeLayout) view.findViewById(R.id.student_audio_set_layout);
                    studentAudioSetHolder.nameText = (TextView) view.findViewById(R.id.student_audio_set_name);
                    studentAudioSetHolder.subText = (TextView) view.findViewById(R.id.student_audio_set_count);
                    studentAudioSetHolder.timeText = (TextView) view.findViewById(R.id.student_audio_set_rating);
                    studentAudioSetHolder.avatarImage = (ImageView) view.findViewById(R.id.student_audio_set_rating_icon);
                    studentAudioSetHolder.statusText = (TextView) view.findViewById(R.id.student_audio_set_no_rating);
                    studentAudioSetHolder.badgeImage = (ImageView) view.findViewById(R.id.student_audio_set_badge);
                    // 4. 控件设置点击事件
                    studentAudioStudentHolder.leftImage.setOnClickListener(this);
                    // Student audio rows are kept in the extra slot.
                    holder.setExtraHolder(studentAudioHolder);
                    break;
                case 5:
                    StudentHolderTriple studentFriendHolder = new StudentHolderTriple();
                    // 1. 初始化底层holder 定义
                    GroupHeaderHolder newStudentFriendHeaderHolder = new GroupHeaderHolder();
                    ItemHolder newStudentFriendHostHolder = new ItemHolder();
                    ItemHolder newStudentFriendTargetHolder = new ItemHolder();
                    studentFriendHolder.setContentHolder(newStudentFriendHeaderHolder);
                    studentFriendHolder.setLeftHolder(newStudentFriendHostHolder);
                    studentFriendHolder.setRightHolder(newStudentFriendTargetHolder);
                    // 2. 初始化各层holder 绑定
                    GroupHeaderHolder studentFriendHeaderHolder = studentFriendHolder.getContentHolder();
                    ItemHolder studentFriendHostHolder = studentFriendHolder.getLeftHolder();
                    ItemHolder studentFriendTargetHolder = studentFriendHolder.getRightHolder();
                    // 3. layout 与初始化好的holder绑定
                    studentFriendHeaderHolder.countText = (TextView) view.findViewById(R.id.student_friend_content);
                    studentFriendHeaderHolder.titleText = (TextView) view.findViewById(R.id.student_friend_title);
                    studentFriendHeaderHolder.actionText = (TextView) view.findViewById(R.id.student_friend_time);
                    studentFriendHeaderHolder.contentLayout = (LinearLayout) view
                            .findViewById(R.id.student_friend_delete);
                    studentFriendHostHolder.container = (RelativeLayout) view.findViewById(R.id.student_friend_host_root);
                    studentFriendHostHolder.rightContainer = (RelativeLayout) view
                            .findViewById(R.id.student_friend_host_layout);
                    studentFriendHostHolder.leftImage = (ImageView) view.findViewById(R.id.student_friend_host_avatar);
                    studentFriendHostHolder.rightImage = (ImageView) view.findViewById(R.id.student_friend_host_badge);
                    studentFriendHostHolder.titleText = (TextView) view.findViewById(R.id.student_friend_host_name);
                    studentFriendHostHolder.iconImage = (ImageView) view.findViewById(R.id.student_friend_host_gender);
                    studentFriendHostHolder.subtitleText = (TextView) view.findViewById(R.id.student_friend_host_school);
                    studentFriendHostHolder.actionLayout = (RelativeLayout) view
                            .findViewById(R.id.student_friend_host_action);
                    studentFriendHostHolder.labelText = (TextView) view.findViewById(R.id.student_friend_host_friends);
                    studentFriendHostHolder.valueText = (TextView) view.findViewById(R.id.student_friend_host_supports);
                    studentFriendTargetHolder.container = (RelativeLayout) view.findViewById(R.id.student_friend_target_root);
                    studentFriendTargetHolder.rightContainer = (RelativeLayout) view
                            .findViewById(R.id.student_friend_target_layout);
                    studentFriendTargetHolder.leftImage = (ImageView) view.findViewById(R.id.student_friend_target_avatar);
                    studentFriendTargetHolder.rightImage = (ImageView) view.findViewById(R.id.student_friend_target_badge);
                    studentFriendTargetHolder.titleText = (TextView) view.findViewById(R.id.student_friend_target_name);
                    studentFriendTargetHolder.iconImage = (ImageView) view.findViewById(R.id.student_friend_target_gender);
                    studentFriendTargetHolder.subtitleText = (TextView) view.findViewById(R.id.student_friend_target_school);
                    studentFriendTargetHolder.actionLayout = (RelativeLayout) view
                            .findViewById(R.id.student_friend_target_action);
                    studentFriendTargetHolder.labelText = (TextView) view.findViewById(R.id.student_friend_target_friends);
                    studentFriendTargetHolder.valueText = (TextView) view.findViewById(R.id.student_friend_target_supports);
                    studentFriendTargetHolder.detailText = (TextView) view.findViewById(R.id.student_friend_target_status);
                    // 4. 控件设置点击事件
                    studentFriendHostHolder.leftImage.setOnClickListener(this);
                    // This tag is replaced by the current position on every bind step, so the
                    // value set at creation matters only until the first bind.
                    studentFriendHostHolder.leftImage.setTag(position);
                    // Friend rows are kept in the student slot; the target holder is the only
                    // student holder in the file given a detailText view.
                    holder.setStudentHolder(studentFriendHolder);
                    break;
                case 6:
                    CardHolderPair teacherCardHolder = new CardHolderPair();
                    // 1. 初始化底层holder 定义
                    GroupHeaderHolder newTeacherCardHeaderHolder = new GroupHeaderHolder();
                    WideItemHolder newTeacherCardTeacherHolder = new WideItemHolder();
                    teacherCardHolder.setContentHolder(newTeacherCardHeaderHolder);
                    teacherCardHolder.setDetailHolder(newTeacherCardTeacherHolder);
                    // 2. 初始化各层holder 绑定
                    GroupHeaderHolder teacherCardHeaderHolder = teacherCardHolder.getContentHolder();
                    WideItemHolder teacherCardTeacherHolder = teacherCardHolder.getDetailHolder();
                    // 3. layout 与初始化好的holder绑定
                    teacherCardHeaderHolder.countText = (TextView) view.findViewById(R.id.teacher_card_content);
                    teacherCardHeaderHolder.titleText = (TextView) view.findViewById(R.id.teacher_card_title);
                    teacherCardHeaderHolder.actionText = (TextView) view.findViewById(R.id.teacher_card_time);
                    teacherCardHeaderHolder.contentLayout = (LinearLayout) view
                            .findViewById(R.id.teacher_card_delete);
                    teacherCardTeacherHolder.container = (RelativeLayout) view
                            .findViewById(R.id.teacher_card_root);
                    teacherCardTeacherHolder.bodyLayout = (RelativeLayout) view
                            .findViewById(R.id.teacher_card_layout);
                    teacherCardTeacherHolder.imageView = (ImageView) view.findViewById(R.id.teacher_card_avatar);
                    teacherCardTeacherHolder.titleText = (TextView) view.findViewById(R.id.teacher_card_name);
                    teacherCardTeacherHolder.thumbImage = (ImageView) view.findViewById(R.id.teacher_card_gender);
                    teacherCardTeacherHolder.subText = (TextView) view.findViewById(R.id.teacher_card_years);
                    teacherCardTeacherHolder.badgeImage = (ImageView) view.findViewById(R.id.teacher_card_star);
                    teacherCardTeacherHolder.captionText = (TextView) view.findViewById(R.id.teacher_card_subjects);
                    teacherCardTeacherHolder.footerLayout = (RelativeLayout) view.findViewById(R.id.teacher_card_footer);
                    teacherCardTeacherHolder.leftText = (TextView) view.findViewById(R.id.teacher_card_messages);
                    teacherCardTeacherHolder.trailingText = (TextView) view.findViewById(R.id.teacher_card_follow);
                    // Teacher card rows are kept in the action slot.
                    holder.setActionHolder(teacherCardHolder);
                    break;
                case 7:
                    RowHolderPair audioCardHolder = new RowHolderPair();
                    // 1. 初始化底层holder 定义
                    GroupHeaderHolder newAudioCardHeaderHolder = new GroupHeaderHolder();
                    FriendViewHolder newAudioCardSetHolder = new FriendViewHolder();
                    audioCardHolder.setContentHolder(newAudioCardHeaderHolder);
                    audioCardHolder.setRowHolder(newAudioCardSetHolder);
                    // 2. 初始化各层holder 绑定
                    GroupHeaderHolder audioCardHeaderHolder = audioCardHolder.getContentHolder();
                    FriendViewHolder audioCardSetHolder = audioCardHolder.getRowHolder();
                    // 3. layout 与初始化好的holder绑定
                    audioCardHeaderHolder.countText = (TextView) view.findViewById(R.id.audio_card_content);
                    audioCardHeaderHolder.titleText = (TextView) view.findViewById(R.id.audio_card_title);
                    audioCardHeaderHolder.actionText = (TextView) view.findViewById(R.id.audio_card_time);
                    audioCardHeaderHolder.contentLayout = (LinearLayout) view
                            .findViewById(R.id.audio_card_delete);
                    audioCardSetHolder.container = (RelativeLayout) view.findViewById(R.id.audio_card_layout);
                    audioCardSetHolder.nameText = (TextView) view.findViewById(R.id.audio_card_name);
                    audioCardSetHolder.subText = (TextView) view.findViewById(R.id.audio_card_count);
                    audioCardSetHolder.timeText = (TextView) view.findViewById(R.id.audio_card_rating);
                    // The audio card binds mid and bad count views but no rating icon, so
                    // bindAudioSet finds avatarImage null here and skips it.
                    audioCardSetHolder.countText = (TextView) view.findViewById(R.id.audio_card_mid_count);
                    audioCardSetHolder.tagText = (TextView) view.findViewById(R.id.audio_card_bad_count);
                    audioCardSetHolder.statusText = (TextView) view.findViewById(R.id.audio_card_no_rating);
                    audioCardSetHolder.badgeImage = (ImageView) view.findViewById(R.id.audio_card_badge);
                    // Audio card rows are kept in the status slot.
                    holder.setStatusHolder(audioCardHolder);
                    break;
                case 8:
                    AvatarHolderPair specialHolder = new AvatarHolderPair();
                    // 1. 初始化底层holder 定义
                    GroupHeaderHolder newSpecialHeaderHolder = new GroupHeaderHolder();
                    ItemHolder newSpecialStudentHolder = new ItemHolder();
                    specialHolder.setContentHolder(newSpecialHeaderHolder);
                    specialHolder.setLeftHolder(newSpecialStudentHolder);
                    // 2. 初始化各层holder 绑定
                    GroupHeaderHolder specialHeaderHolder = specialHolder.getContentHolder();
                    ItemHolder specialStudentHolder = specialHolder.getLeftHolder();
                    // 3. layout 与初始化好的holder绑定
                    specialHeaderHolder.titleText = (TextView) view.findViewById(R.id.special_title);
                    specialHeaderHolder.actionText = (TextView) view.findViewById(R.id.special_time);
                    specialHeaderHolder.contentLayout = (LinearLayout) view
                            .findViewById(R.id.special_delete);
                    specialStudentHolder.rightContainer = (RelativeLayout) view
                            .findViewById(R.id.special_student_layout);
                    specialStudentHolder.leftImage = (ImageView) view.findViewById(R.id.special_student_avatar);
                    specialStudentHolder.rightImage = (ImageView) view.findViewById(R.id.special_student_badge);
                    specialStudentHolder.titleText = (TextView) view.findViewById(R.id.special_student_name);
                    specialStudentHolder.iconImage = (ImageView) view.findViewById(R.id.special_student_gender);
                    specialStudentHolder.subtitleText = (TextView) view.findViewById(R.id.special_student_school);
                    specialStudentHolder.actionLayout = (RelativeLayout) view
                            .findViewById(R.id.special_student_action);
                    specialStudentHolder.labelText = (TextView) view.findViewById(R.id.special_student_friends);
                    specialStudentHolder.valueText = (TextView) view.findViewById(R.id.special_student_supports);
                    // The banner image is kept on the pair holder itself, not in a leaf holder,
                    // and getView later gives it the row position and the click listener.
                    specialHolder.setAvatarImage((ImageView) view.findViewById(R.id.special_banner));
                    // Special rows are kept in the icon slot.
                    holder.setIconHolder(specialHolder);
                    break;
            }
        }
        // 每次通知到来的时候，重新获取内容和布局到显示.
        HolderBundle holder = (HolderBundle) view.getTag();
        // 获取item数据到的几个对象
        DynamicItem dynamicItem = items.get(position);
        // Host is the actor shown on the left or top of a row and data is what it acted on. Each
        // type reads only the parts its layout shows.
        DynamicItemCommon common = dynamicItem.getDynamicItemCommon();
        DynamicHost host = dynamicItem.getDynamicHost();
        DynamicData data = dynamicItem.getDynamicData();
        String typeText = dynamicItem.getDynamicItemCommon().getType();
        // An empty type string falls back to type 0 here. getItemViewType has already parsed the
        // same string to choose the layout, so the two only match when the string is a valid
        // number.
        int type = !StringUtils.isEmpty(typeText) ? Integer.parseInt(typeText) : 0;
        String bannerUrl;
        // 第三层view 绑定
        switch (type) {
            // Listeners and tags are reset on every bind because recycled views keep the tags of
            // their earlier row; without this a click would use an old position.
            case 0:
                ProfileRowHolder teacherAudioHolder = holder.getHeaderHolder();
                DynamicTeacher audioTeacher = host.getDynamicTeacher();
                AudioSet teacherAudioSet = data.getAudioSet();
                GroupHeaderHolder teacherAudioHeaderHolder = teacherAudioHolder.getContentHolder();
                WideItemHolder teacherAudioTeacherHolder = teacherAudioHolder.getDetailHolder();
                FriendViewHolder teacherAudioSetHolder = teacherAudioHolder.getRowHolder();// 课程

                // The teacher avatar opens the teacher page in onClick unless isReadOnly. The set
                // container opens the exercise book with the flag true.
                teacherAudioTeacherHolder.imageView.setOnClickListener(this);
                teacherAudioTeacherHolder.imageView.setTag(position);
                teacherAudioSetHolder.container.setOnClickListener(this);
                teacherAudioSetHolder.container.setTag(position);
                bindCommon(teacherAudioHeaderHolder, common);
                bindTeacher(teacherAudioTeacherHolder, audioTeacher, type);
                bindAudioSet(teacherAudioSetHolder, teacherAudioSet);
                break;
            case 1:
                // Bind order matters for this type: bindTeacher runs before bindPost because both
                // write to the shared count and footer views, and bindPost's values must be the
                // ones left visible.
                ContactHolderTriple teacherPostHolder = holder.getBodyHolder();
                DynamicTeacher teacher = host.getDynamicTeacher();
                DynamicPost post = data.getDynamicPost();
                GroupHeaderHolder teacherPostHeaderHolder = teacherPostHolder.getContentHolder();
                WideItemHolder teacherPostTeacherHolder = teacherPostHolder.getDetailHolder();
                ContactRowHolder teacherPostBodyHolder = teacherPostHolder.getListHolder();

                teacherPostTeacherHolder.imageView.setOnClickListener(this);
                teacherPostTeacherHolder.imageView.setTag(position);
                teacherPostBodyHolder.container.setOnClickListener(this);
                teacherPostBodyHolder.container.setTag(position);
                bindCommon(teacherPostHeaderHolder, common);
                bindTeacher(teacherPostTeacherHolder, teacher, type);
                // position goes into the RowTag as well, so a like tap and a body tap on the same
                // row both point at this item.
                bindPost(teacherPostBodyHolder, post, type,position);
                break;
            // The delete area, the host student avatar and the teacher card all get the row
            // position as their tag. The teacher card opens the teacher from the item's data part,
            // not from the host.
            case 2:
                ItemHolderTriple studentTeacherHolder = holder.getFooterHolder();
                DynamicStudent student = host.getDynamicStudent();
                DynamicTeacher dataTeacher = data.getDynamicTeacher();
                GroupHeaderHolder studentTeacherHeaderHolder = studentTeacherHolder.getContentHolder();
                ItemHolder studentTeacherStudentHolder = studentTeacherHolder.getLeftHolder();
                WideItemHolder studentTeacherTeacherHolder = studentTeacherHolder.getRightHolder();
                studentTeacherHeaderHolder.contentLayout.setOnClickListener(this);
                studentTeacherHeaderHolder.contentLayout.setTag(position);
                studentTeacherStudentHolder.leftImage.setOnClickListener(this);
                studentTeacherStudentHolder.leftImage.setTag(position);
                studentTeacherTeacherHolder.container.setOnClickListener(this);
                studentTeacherTeacherHolder.container.setTag(position);
                bindCommon(studentTeacherHeaderHolder, common);
                // The host student is bound with fromMyself true, which hides the action area and
                // leaves detailText alone.
                bindStudent(studentTeacherStudentHolder, student, type, true);
                bindTeacher(studentTeacherTeacherHolder, dataTeacher, type);

                break;
            // Student post: the delete area, the host avatar and the post body get listeners. The
            // body opens the discussion page rather than the teacher-post page.
            case 3:
                ListHolderTriple studentPostHolder = holder.getDetailHolder();
                DynamicStudent postStudent = host.getDynamicStudent();
                DynamicPost studentPost = data.getDynamicPost();
                GroupHeaderHolder studentPostHeaderHolder = studentPostHolder.getContentHolder();
                ItemHolder studentPostStudentHolder = studentPostHolder.getLeftHolder();
                ContactRowHolder studentPostBodyHolder = studentPostHolder.getListHolder();
                // 监听
                studentPostHeaderHolder.contentLayout.setOnClickListener(this);
                studentPostHeaderHolder.contentLayout.setTag(position);
                studentPostStudentHolder.leftImage.setOnClickListener(this);
                studentPostStudentHolder.leftImage.setTag(position);
                studentPostBodyHolder.container.setOnClickListener(this);
                studentPostBodyHolder.container.setTag(position);
                // 绑定数据到view
                bindCommon(studentPostHeaderHolder, common);
                // bindCommon runs before bindPost here too, so the post body's content replaces
                // the header's content in the shared view.
                bindStudent(studentPostStudentHolder, postStudent, type, true);
                bindPost(studentPostBodyHolder, studentPost, type, position);
                break;
            // Student audio: the set container opens the exercise book with the flag false, unlike
            // type 0.
            case 4:
                ProfileHolderTriple studentAudioHolder = holder.getExtraHolder();
                DynamicStudent audioStudent = host.getDynamicStudent();
                AudioSet audioSet = data.getAudioSet();
                GroupHeaderHolder studentAudioHeaderHolder = studentAudioHolder.getContentHolder();
                ItemHolder studentAudioStudentHolder = studentAudioHolder.getLeftHolder();
                FriendViewHolder studentAudioSetHolder = studentAudioHolder.getRowHolder();
                studentAudioHeaderHolder.contentLayout.setOnClickListener(this);
                studentAudioHeaderHolder.contentLayout.setTag(position);
                studentAudioStudentHolder.leftImage.setOnClickListener(this);
                studentAudioStudentHolder.leftImage.setTag(position);
                studentAudioSetHolder.container.setOnClickListener(this);
                studentAudioSetHolder.container.setTag(position);
                // Student and header use separate holders, so bindStudent can run before
                // bindCommon without either overwriting the other.
                bindStudent(studentAudioStudentHolder, audioStudent, type, true);
                bindCommon(studentAudioHeaderHolder, common);
                bindAudioSet(studentAudioSetHolder, audioSet);
                break;
            // A friend row shows two students: the host from the host part and the target from the
            // data part. Only the host avatar and the target card are clickable besides the delete
            // area.
            case 5:
                StudentHolderTriple studentFriendHolder = holder.getStudentHolder();
                DynamicStudent hostStudent = host.getDynamicStudent();
                DynamicStudent dataStudent = data.getDynamicStudent();
                GroupHeaderHolder studentFriendHeaderHolder = studentFriendHolder.getContentHolder();
                ItemHolder studentFriendHostHolder = studentFriendHolder.getLeftHolder();
                ItemHolder studentFriendTargetHolder = studentFriendHolder.getRightHolder();
                // 监听
                studentFriendHeaderHolder.contentLayout.setOnClickListener(this);
                studentFriendHeaderHolder.contentLayout.setTag(position);
                studentFriendHostHolder.leftImage.setOnClickListener(this);
                studentFriendHostHolder.leftImage.setTag(position);
                studentFriendTargetHolder.container.setOnClickListener(this);
                studentFriendTargetHolder.container.setTag(position);
                // 绑定数据
                bindCommon(studentFriendHeaderHolder, common);
                // The host is bound with fromMyself true and the target with false, so only the
                // target shows the action area and the friend-status text.
                bindStudent(studentFriendHostHolder, hostStudent, type, true);
                bindStudent(studentFriendTargetHolder, dataStudent, type, false);
                break;
            // Teacher card rows read the teacher from the data part; only the card root is
            // clickable, and its delete area gets no listener.
            case 6:
                CardHolderPair teacherCardHolder = holder.getActionHolder();
                DynamicTeacher cardTeacher = data.getDynamicTeacher();
                GroupHeaderHolder teacherCardHeaderHolder = teacherCardHolder.getContentHolder();
                WideItemHolder teacherCardTeacherHolder = teacherCardHolder.getDetailHolder();

                teacherCardTeacherHolder.container.setOnClickListener(this);
                teacherCardTeacherHolder.container.setTag(position);

                bindCommon(teacherCardHeaderHolder, common);
                bindTeacher(teacherCardTeacherHolder, cardTeacher, type);
                break;
            // Audio card rows have no host section; the container gets a tag and listener, but
            // onClick has no case for its id, so a tap on it does nothing.
            case 7:
                RowHolderPair audioCardHolder = holder.getStatusHolder();
                AudioSet cardAudioSet = data.getAudioSet();
                GroupHeaderHolder audioCardHeaderHolder = audioCardHolder.getContentHolder();
                FriendViewHolder audioCardSetHolder = audioCardHolder.getRowHolder();

                audioCardSetHolder.container.setOnClickListener(this);
                audioCardSetHolder.container.setTag(position);
                bindCommon(audioCardHeaderHolder, common);
                bindAudioSet(audioCardSetHolder, cardAudioSet);
                break;
            // Special rows: the host avatar and the banner are clickable; the banner opens the web
            // page for the item's special collection.
            case 8:
                AvatarHolderPair specialHolder = holder.getIconHolder();
                GroupHeaderHolder specialHeaderHolder = specialHolder.getContentHolder();// 专题
                ItemHolder specialStudentHolder = specialHolder.getLeftHolder();
                DynamicStudent specialStudent = host.getDynamicStudent();
                // 监听
                specialStudentHolder.leftImage.setTag(position);
                specialStudentHolder.leftImage.setOnClickListener(this);
                specialHolder.getAvatarImage().setOnClickListener(this);
                specialHolder.getAvatarImage().setTag(position);
                // 绑定数据
                bindCommon(specialHeaderHolder, common);
                bindStudent(specialStudentHolder, specialStudent, type, true);
                // The banner URL comes from the special collection's title URL, the same value
                // passed as the banner extra when the banner is tapped.
                bannerUrl = data.getSpecialCollection().getTitleUrl();
                ImageView bannerImage = specialHolder.getAvatarImage();
                ImageLoader.getInstance().displayImage(bannerUrl, bannerImage, EDUApplication.rgbImageOptions, null);
                break;
        }
        // The returned view is either the recycled one or the one inflated above, in both cases
        // carrying its HolderBundle on the tag.
        return view;
    }

    @Override
    public final void onSuccess(Object result) {
        // A friend-request model only writes an empty log line; nothing in the list changes.
        if (result instanceof ReceiveFriendRequestModel) {
            Logger.e("", "");
        } else if (result instanceof SimpleResp) {
            // canUpVote holds the value read at the like click this response answers. True means an up-vote
            // request was sent, so the post becomes not votable and the count rises by one, for
            // example from 5 to 6. False means a cancel was sent and the count drops by one. The
            // model and the visible row are both updated, so the next getView shows the same
            // numbers.
            if (canUpVote) {
                // Model and row are changed together so the next getView, which reads canUpVote
                // and countUpVote, shows the same values the user already sees.
                currentItem.getDynamicData().getDynamicPost().canUpVote = false;
                int count = currentItem.getDynamicData().getDynamicPost().countUpVote;
                currentItem.getDynamicData().getDynamicPost().countUpVote = count + 1;
                // clickTag's holder is the ContactRowHolder bound when the like view was set up.
                // If that view has since been rebound to another row, it is that row's views that
                // change here.
                clickTag.getHolder().tagText.setText(String.valueOf(count + 1));
                clickTag.getHolder().iconImage.setImageResource(R.drawable.ic_praze_n);
            } else {
                currentItem.getDynamicData().getDynamicPost().canUpVote = true;
                int count = currentItem.getDynamicData().getDynamicPost().countUpVote;
                currentItem.getDynamicData().getDynamicPost().countUpVote = count - 1;
                clickTag.getHolder().tagText.setText(String.valueOf(count - 1));
                clickTag.getHolder().iconImage.setImageResource(R.drawable.ic_praze_h);
            }
        }
    }

    @Override
    public final void onFailure(Object reason) {
    }

    /**
     * Opens the exercise-book screen for the set in the row's data part. A null list, item, data
     * or audio set returns without any action.
     */
    private void openExerciseBook(int position, boolean isStudent) {
        if (items == null || items.get(position) == null || items.get(position).getDynamicData() == null ||
                items.get(position).getDynamicData().getAudioSet() == null)
            return;
        String bookId = items.get(position).getDynamicData().getAudioSet().getId();
        // The cast requires the adapter's context to be an Activity; the flag is passed on
        // unchanged, true from teacher audio rows and false from student audio rows.
        Activity activity = (Activity) context;
        ExerciseBookDetailActivity.start(activity, bookId, isStudent);
    }

    /**
     * These fields describe the like click that a response answers and are read by onSuccess when the response
     * arrives.
     */
    private RowTag clickTag;
    /**
     * The item whose post counts onSuccess changes.
     */
    private DynamicItem currentItem;
    /**
     * Filled on each like tap from the stored user info, falling back to UserPrefs.getUserId when
     * that id is empty. When there is no user info at all the field keeps its earlier value, which
     * starts as null.
     */
    private String userId;
    /**
     * True means the tapped post could still be voted, so an up-vote was sent; false means a
     * cancel was sent.
     */
    private boolean canUpVote;
    /**
     * Id of the post sent in the last like or unlike request.
     */
    private String postId;

    /**
     * Captures the tag, item and vote flag at click time and copies them into the shared fields
     * only when the response arrives. A second tap before the first answer therefore cannot give
     * the first response the second tap's row.
     */
    private ApiListener voteListener(final RowTag tag, final DynamicItem item, final boolean upVote) {
        return new ApiListener() {
            @Override
            public void onSuccess(Object result) {
                // The fields are set right before delegating, so onSuccess always sees the state
                // of the click that matches this response.
                clickTag = tag;
                currentItem = item;
                canUpVote = upVote;
                DynamicListAdapter.this.onSuccess(result);
            }

            @Override
            public void onFailure(Object reason) {
            }
        };
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.like_layout: { // 赞
                // The RowTag was set in bindPost with the row position and its post holder; the
                // holder is kept for updating the row in onSuccess.
                clickTag = (RowTag) view.getTag();
                int position = clickTag.getPosition();
                if (items != null && items.get(position) != null
                        && items.get(position).getDynamicData() != null) {
                    currentItem = items.get(position);
                    // The current flag decides which request goes out: true sends upVote and false
                    // sends cancelUpVote, so repeated taps switch between the two once each
                    // response has flipped the flag.
                    canUpVote = items.get(position).getDynamicData().getDynamicPost().canUpVote;
                    postId = items.get(position).getDynamicData().getDynamicPost().id;
                    UserInfo info = UserPrefs.getUserInfo(context);
                    // The user id is read fresh on each tap so a login since the last tap is used.
                    if (info != null) {
                        userId = info.getUser_id();
                        if (StringUtils.isEmpty(userId)) {
                            userId = UserPrefs.getUserId(context);
                        }
                    }
                    // Both branches build a fresh DynamicApi and a listener that captures this
                    // click, differing only in the request method.
                    if (canUpVote) {
                        DynamicApi api = new DynamicApi(context, 1);
                        api.setListener(voteListener(clickTag, currentItem, canUpVote));
                        api.upVote(postId, userId);
                    } else {
                        DynamicApi api = new DynamicApi(context, 1);
                        api.setListener(voteListener(clickTag, currentItem, canUpVote));
                        api.cancelUpVote(postId, userId);
                    }
                }
                break;
            }
            case R.id.special_banner: { // 专题点击 -- web
                // The banner's Integer tag is the row position; the web page receives the
                // special's id, texts, banner URL and that position, with an empty otherId.
                int position = (Integer) view.getTag();
                if (items != null && items.get(position) != null) {
                    DynamicSpecialCollection special = items.get(position).getDynamicData()
                            .getSpecialCollection();
                    if (special != null) {
                        Intent intent = new Intent(context, JsBridgeActivity.class);
                        intent.putExtra("specialId", special.getId());
                        intent.putExtra("otherId", "");
                        intent.putExtra("specialListPos", position);
                        intent.putExtra("description", special.getContent());
                        intent.putExtra("title", special.getTitle());
                        intent.putExtra("banner", special.getTitleUrl());
                        context.startActivity(intent);
                    }
                }
                break;
            }
            // 跳转到老师详情页
            case R.id.teacher_card_root:
            case R.id.student_teacher_teacher_root: {
                // Teacher cards and the teacher part of student-teacher rows both open the teacher
                // from the item's data part, keyed by teacher_id.
                int position = (Integer) view.getTag();
                if (items != null && items.get(position) != null
                        && items.get(position).getDynamicData() != null
                        && items.get(position).getDynamicData().getDynamicTeacher() != null) {
                    String teacherId = items.get(position).getDynamicData().getDynamicTeacher()
                            .getId();
                    Intent intent = new Intent(context, TeacherDetailNewActivity.class);
                    intent.putExtra("teacher_id", teacherId);
                    context.startActivity(intent);
                }
                break;
            }
            case R.id.student_friend_target_root: { // 关注，查看详情
                // Tapping the other student in a friend row depends on friendship. isFriend is
                // parsed as a boolean, so null or "false" counts as not a friend.
                int position = (Integer) view.getTag();
                if (items != null && items.get(position) != null
                        && items.get(position).getDynamicData() != null
                        && items.get(position).getDynamicData().getDynamicStudent() != null) {
                    String isFriend = items.get(position).getDynamicData().getDynamicStudent()
                            .getIsFriend();
                    String id = items.get(position).getDynamicData().getDynamicStudent().getId();
                    // A non-friend triggers SupportActionHandler's support-detail request for that
                    // id; a friend opens the friend detail screen.
                    if (!Boolean.parseBoolean(isFriend)) {
                        new SupportActionHandler(context, 1).requestSupportDetail(id);
                    } else {
                        FriendDetailNewActivity.start((Activity) context, id, 1);
                    }
                }
                break;
            }
            // 跳转到好友详情页
            case R.id.student_friend_host_avatar:
            case R.id.student_teacher_student_avatar:
            case R.id.student_teacher_teacher_avatar:
            case R.id.student_audio_student_avatar:
            case R.id.student_post_student_avatar:
            case R.id.special_student_avatar: {
                // All listed avatars resolve through the host student of the row, not the view
                // that was tapped.
                int position = (Integer) view.getTag();
                if (items != null && items.get(position) != null
                        && items.get(position).getDynamicHost() != null
                        && items.get(position).getDynamicHost().getDynamicStudent() != null) {
                    String isFriends = items.get(position).getDynamicHost().getDynamicStudent()
                            .getIsFriend();
                    // Only an exact "true" opens the friend screen; any other value makes the tap
                    // do nothing.
                    if ("true".equals(isFriends)) {
                        String id = items.get(position).getDynamicHost().getDynamicStudent()
                                .getId();
                        FriendDetailNewActivity.start((Activity) context, id, 1);
                    }
                }
                break;
            }
            case R.id.student_friend_delete:
            case R.id.student_teacher_delete:
            case R.id.student_audio_delete:
            case R.id.student_post_delete: {
                // Only the student row delete areas reach here. The row's common id is the one
                // deleted.
                int position = (Integer) view.getTag();
                if (items != null && items.get(position) != null
                        && items.get(position).getDynamicItemCommon() != null
                        && items.get(position).getDynamicItemCommon() != null) {
                    String dynamicId = items.get(position).getDynamicItemCommon().getId();
                    // The dialog gets the prompt, the cancel and delete labels and a
                    // DeleteConfirmListener holding this adapter, the dynamic id and the position.
                    // The delete request is not sent from this method.
                    new ConfirmDialog(context, "是否删除该动态?", "取消", "删除",
                            new DeleteConfirmListener(this, dynamicId, position), (byte) 0).show();
                }
                break;
            }
            case R.id.student_audio_set_layout:
                // Student audio sets open with the flag false; teacher audio sets below pass true.
                openExerciseBook((Integer) view.getTag(), false);
                break;
            // 跳转到讨论详情页面；
            case R.id.student_post_layout: {
                // Student posts open the discussion screen with the post id as topic_id.
                int position = (Integer) view.getTag();
                if (items != null && items.get(position) != null
                        && items.get(position).getDynamicData() != null
                        && items.get(position).getDynamicData().getDynamicPost() != null) {
                    String topicId = items.get(position).getDynamicData().getDynamicPost().id;
                    Intent intent = new Intent(context, CircleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("topic_id", topicId);
                    // fromNotification is always true from this list, so the discussion screen
                    // gets that flag on every tap from here.
                    bundle.putBoolean("fromNotification", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            }
            case R.id.teacher_audio_set_layout:
                // Teacher audio sets open with the flag true.
                openExerciseBook((Integer) view.getTag(), true);
                break;
            case R.id.teacher_audio_teacher_avatar:
            case R.id.teacher_post_teacher_avatar: {
                int position = (Integer) view.getTag();
                // Read-only adapters stop here; otherwise the teacher comes from the host part of
                // the row and opens through TeacherDetailNewActivity.start, which requires an
                // Activity context.
                if (!isReadOnly && items != null && items.get(position) != null
                        && items.get(position).getDynamicHost() != null
                        && items.get(position).getDynamicHost().getDynamicTeacher() != null) {
                    String teacherId = items.get(position).getDynamicHost().getDynamicTeacher()
                            .getId();
                    TeacherDetailNewActivity.start((Activity) context, teacherId);
                }
                break;
            }
            case R.id.teacher_post_layout: {
                int position = (Integer) view.getTag();
                if (items != null && items.get(position) != null
                        && items.get(position).getDynamicData() != null
                        && items.get(position).getDynamicData().getDynamicPost() != null) {
                    // Teacher posts open a different screen from student posts, keyed by
                    // dynamic_id with the same post id.
                    String topicId = items.get(position).getDynamicData().getDynamicPost().id;
                    Intent intent = new Intent(context, DynamicTeacherDetailActivity.class);
                    intent.putExtra("dynamic_id", topicId);
                    context.startActivity(intent);
                }
                break;
            }
        }

    }
}
