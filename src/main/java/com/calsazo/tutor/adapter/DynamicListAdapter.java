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
     * Holds the list passed to setItems, by reference. Clicks and vote responses index into it by
     * row position.
     */
    ArrayList<DynamicItem> items;
    StringBuilder textBuilder = new StringBuilder();
    private String separator = ".";
    Context context;
    /**
     * Set only by the byte constructor. It is checked only for the teacher avatar clicks.
     */
    private boolean isReadOnly;
    private LayoutInflater inflater;
    private int listMode;

    // 删除动态：先检查网络和登录状态
    void deleteDynamic(String dynamicId, int position) {
        // Network is checked before login, so an offline user who is also logged out sees only the
        // network toast. The request is sent only when both checks pass.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ViewUtils.showToast(context, "没有网络了，检查一下吧！");
        } else if (UserPrefs.isLoggedIn(context)) {
            DynamicApi api = new DynamicApi(context, 1);
            // The row position travels with the listener so the result can be tied back to the row
            // that was deleted.
            api.setListener(new RemoveDynamicCallback(this, position));
            api.deleteDynamic(dynamicId);
        } else if (!UserPrefs.isLoggedIn(context)) {
            ViewUtils.startLogin(context);
        }
    }

    public DynamicListAdapter(Context context) {
        this.context = context;
        isReadOnly = false;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * listMode is compared with 7 in bindStudent. The other constructors leave it at 0.
     */
    public DynamicListAdapter(Context context, int listMode) {
        this.context = context;
        this.listMode = listMode; // 设置模式
        isReadOnly = false;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The byte value is never read. Only this overload's signature selects read-only mode, which
     * blocks the teacher avatar clicks in onClick.
     */
    public DynamicListAdapter(Context context, byte visitor) {
        this.context = context;
        isReadOnly = true;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setItems(ArrayList<DynamicItem> list) {
        // The list is kept by reference. This method does not notify the view; the caller decides
        // when to refresh.
        items = list;
    }

    private FriendDetailModel friendDetail;

    public final void setFriendDetail(FriendDetailModel friendDetail) {
        this.friendDetail = friendDetail;
    }

    public final ArrayList<DynamicItem> getItems() {
        return items;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        // The index must be below getCount; a null list throws here.
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    /**
     * Fills the header shared by all nine layouts: title, optional content line, formatted time
     * and the delete area.
     */
    private static void bindCommon(GroupHeaderHolder holder, DynamicItemCommon common) {
        String title = common.getTitle();
        String type = common.getType();
        String time = common.getTime();
        String content = common.getContent();
        final boolean canDelete = common.isCanDelete();
        holder.titleText.setText(title);
        // countText is null in the type 8 layout, because its header holder never binds a content
        // view, so the null check is required there.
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
        // The delete area is visible only when the item reports that it can be deleted.
        holder.contentLayout.setVisibility(canDelete ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills a teacher block. The gender chooses the avatar placeholder and loader options, and the
     * star level picks the badge icon.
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
        // Gender "1" and "2" pick their own drawables and loader options. Any other value hides
        // the gender icon and uses the first set.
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
        holder.subText.setText(age + " 年教龄");
        holder.captionText.setText(subjectGrades + "  " + subjectList);
        holder.leftText.setText(msgCount + "条留言");
        String followText = "未关注";
        // Only a non-empty string that Boolean.parseBoolean accepts, which is case-insensitive
        // "true", counts as followed.
        if (!StringUtils.isEmpty(isFollowed) && Boolean.parseBoolean(isFollowed))
            followText = "已关注";
        // trailingText is null for type 1, since that layout's teacher holder binds no follow
        // view.
        if (holder.trailingText != null)
            holder.trailingText.setText(followText);
        int imageId = LoginUtil.getStarIcon(starLevel, true);
        holder.badgeImage.setImageResource(imageId);
    }

    /**
     * Fills a student block from the item, or from the profile passed to setFriendDetail when in
     * list mode 7.
     */
    private void bindStudent(ItemHolder holder, DynamicStudent student, int viewType, boolean fromMyself) {
        String avatarUrl = "", nickName = "", gender = "", eduSchool = "", eduGrade = "";
        String friendCount, supportCount, isFriend;
        friendCount = supportCount = isFriend = "";

        // In list mode 7, a row about the user themselves is filled from friendDetail rather than
        // from the item's student data. If any level of friendDetail is null, gender "0" and empty
        // fields are used. The row then shows the generic account avatar and "未知学校 未知年级".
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
                gender = "0";
            }
        } else {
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
        // Empty school or grade values are replaced with placeholder text, so the subtitle always
        // shows two parts.
        eduSchool = StringUtils.isEmpty(eduSchool) ? "未知学校" : eduSchool;
        eduGrade = StringUtils.isEmpty(eduGrade) ? "未知年级" : eduGrade;
        holder.subtitleText.setText(eduSchool + " " + eduGrade);
        holder.labelText.setText(friendCount + "个好友");
        holder.valueText.setText("获得" + supportCount + "个人气");
        holder.rightImage.setVisibility(View.GONE);
        // detailText is only bound in the type 5 friend holder, and only that holder is bound with
        // fromMyself false. Other holders never reach this branch.
        if (!fromMyself) {
            if (!StringUtils.isEmpty(isFriend) && "true".equals(isFriend))
                holder.detailText.setText("已加好友");
            else
                holder.detailText.setText("未加好友");
        }
        ImageLoader.getInstance().displayImage(avatarUrl, holder.leftImage,
                AvatarOptionsUtil.getAvatarOptions(gender), null);
    }

    /**
     * Fills an exercise set block: the badge for bought or free, the question count, and either
     * the likes or the no-rating text.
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

        // Bought takes priority over free. A set that is neither keeps its badge space but stays
        // INVISIBLE, so the row layout does not shift.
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
            holder.statusText.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.GONE);
            if (holder.avatarImage != null)
                holder.avatarImage.setVisibility(View.GONE);
        } else {
            holder.statusText.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.VISIBLE);
            if (holder.avatarImage != null)
                holder.avatarImage.setVisibility(View.VISIBLE);
            holder.timeText.setText(context.getResources().getString(R.string.dynamic_text_likes, averageGrade));
        }
    }

    /**
     * viewType is the view type and position is the list row. The row index goes into the RowTag so a
     * like click can find its item.
     */
    private void bindPost(ContactRowHolder holder, DynamicPost post, int viewType, int position) {
        String content = post.getContent();
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (post.getImageUrls() != null)
            imageUrls = post.getImageUrls();

        if (StringUtils.isEmpty(content)) {
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.nameText.setText(content);
            holder.nameText.setVisibility(View.VISIBLE);
        }

        holder.extraText.setText(post.reply_count+"");
        holder.tagText.setText(post.support_count+"");

        int urlCount = imageUrls.size();
        // The grid is shown only for two or more images. With no image or with exactly one image
        // it is hidden.
        if (urlCount == 0 || urlCount == 1) {
            holder.bottomLayout.setVisibility(View.GONE);
        } else {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }
        // A single image goes into the large view with "v5" appended to its URL. Two or more go
        // into the grid with "v1" appended, one URL per grid slot in order.
        if (urlCount == 1) {
            holder.avatarImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(post.getImageUrls().get(0) + "v5",
                    holder.avatarImage, EDUApplication.rgbImageOptions);
        } else {
            holder.avatarImage.setVisibility(View.GONE);
            // avatarList holds exactly four views in both post layouts, so a post may carry at
            // most four image URLs here.
            for (int i = 0; i < urlCount; ++i) {
                holder.avatarList.get(i).setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(post.getImageUrls().get(i) + "v1",
                        holder.avatarList.get(i), EDUApplication.rgbImageOptions);
            }
            for (int i = urlCount; i < holder.avatarList.size(); ++i) {
                holder.avatarList.get(i).setVisibility(View.INVISIBLE);
            }
        }

        if (post != null) {
            // iconImage is only bound in the type 1 layout. For type 3 it is null and the like
            // icon is left alone.
            if (post.canUpVote && holder.iconImage != null) {
                holder.iconImage.setImageResource(R.drawable.ic_praze_h);
            } else if (holder.iconImage != null) {
                holder.iconImage.setImageResource(R.drawable.ic_praze_n);
            }
        }

        // Only the type 1 layout binds tagLayout (like_layout). The RowTag is rebuilt on every
        // bind, so a recycled view always points at its current row.
        if (holder.tagLayout != null) {
            holder.tagLayout.setOnClickListener(this);
            RowTag tag = new RowTag();
            tag.setPosition(position);
            tag.setHolder(holder);
            holder.tagLayout.setTag(tag);
        }
        // Case 1 has no break, so type 1 runs on into case 3. Both types end up with the footer
        // visible, and type 1 additionally swaps reply_count and support_count for countComment
        // and countUpVote.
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
        // Positions past the end, or a null list, fall back to BaseAdapter's default type of 0.
        if (items == null || position >= items.size())
            return super.getItemViewType(position);
        DynamicItem item = items.get(position);
        DynamicItemCommon common = item.getDynamicItemCommon();
        String type = common.getType();
        // The type string has to parse to 0 through 8. ListView requires every returned type to
        // lie below getViewTypeCount, and getView inflates a layout only for those values.
        return Integer.parseInt(type);
    }

    @Override
    public final int getViewTypeCount() {
        // This count must stay in step with the nine layouts in getView and the range of type
        // strings in the data.
        return 9;
    }

    /**
     * First inflates or reuses the layout for the row's type and caches its views in nested
     * holders. Then binds the row's data through the helpers below.
     */
    @Override
    public final View getView(int position, View view, ViewGroup group) {
        DynamicItem item = items.get(position);
        int viewType = getItemViewType(position);
        // A recycled view's HolderBundle viewType records the view type it was inflated for. When
        // that type differs from the current row's type, the view is inflated again rather than
        // reused, because the holders of one layout have no fields pointing into another.
        if (view == null || (view != null && viewType != ((HolderBundle) view.getTag()).getViewType())) {
            HolderBundle holder = new HolderBundle();
            // 初始化类型；分配内存, 第一层父布局 在这里绑定 ------------------------------------------------------------
            String type = item.getDynamicItemCommon().getType();
            holder.setViewType(viewType);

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
            // The bundle is attached before the holders are filled in. The bind step below always
            // reads the holders back through getTag, both for freshly inflated views and for
            // recycled ones.
            view.setTag(holder);

            // 各自元素到初始化 第二层holder绑定 ---------------------------------------------------------------
            switch (viewType) {
                case 0:
                    ProfileRowHolder profileRowHolder = new ProfileRowHolder();
                    GroupHeaderHolder contentHolder1 = new GroupHeaderHolder();
                    WideItemHolder wideItemHolder1 = new WideItemHolder();
                    FriendViewHolder friendHolder1 = new FriendViewHolder();
                    profileRowHolder.setContentHolder(contentHolder1);
                    profileRowHolder.setDetailHolder(wideItemHolder1);
                    profileRowHolder.setRowHolder(friendHolder1);

                    // 2. 同级holder 初始化;2级layout绑定;
                    GroupHeaderHolder countHolder1;
                    WideItemHolder detailHolder1;
                    FriendViewHolder rowHolder1;
                    // 3. 3级layout(底级)初始化holder
                    countHolder1 = profileRowHolder.getContentHolder();
                    detailHolder1 = profileRowHolder.getDetailHolder();
                    rowHolder1 = profileRowHolder.getRowHolder();

                    countHolder1.countText = (TextView) view.findViewById(R.id.teacher_audio_content);
                    countHolder1.titleText = (TextView) view.findViewById(R.id.teacher_audio_title);
                    countHolder1.actionText = (TextView) view.findViewById(R.id.teacher_audio_time);
                    countHolder1.contentLayout = (LinearLayout) view
                            .findViewById(R.id.teacher_audio_delete);

                    detailHolder1.bodyLayout = (RelativeLayout) view
                            .findViewById(R.id.teacher_audio_teacher_layout);
                    detailHolder1.imageView = (ImageView) view.findViewById(R.id.teacher_audio_teacher_avatar);
                    detailHolder1.titleText = (TextView) view.findViewById(R.id.teacher_audio_teacher_name);
                    detailHolder1.thumbImage = (ImageView) view.findViewById(R.id.teacher_audio_teacher_gender);
                    detailHolder1.subText = (TextView) view.findViewById(R.id.teacher_audio_teacher_years);
                    detailHolder1.badgeImage = (ImageView) view.findViewById(R.id.teacher_audio_teacher_star);
                    detailHolder1.captionText = (TextView) view.findViewById(R.id.teacher_audio_teacher_subjects);
                    detailHolder1.footerLayout = (RelativeLayout) view
                            .findViewById(R.id.teacher_audio_teacher_footer);
                    detailHolder1.leftText = (TextView) view.findViewById(R.id.teacher_audio_teacher_messages);
                    detailHolder1.trailingText = (TextView) view.findViewById(R.id.teacher_audio_teacher_follow);

                    rowHolder1.container = (RelativeLayout) view.findViewById(R.id.teacher_audio_set_layout);
                    rowHolder1.nameText = (TextView) view.findViewById(R.id.teacher_audio_set_name);
                    rowHolder1.subText = (TextView) view.findViewById(R.id.teacher_audio_set_count);
                    rowHolder1.timeText = (TextView) view.findViewById(R.id.teacher_audio_set_rating);
                    rowHolder1.avatarImage = (ImageView) view.findViewById(R.id.teacher_audio_set_rating_icon);
                    rowHolder1.statusText = (TextView) view.findViewById(R.id.teacher_audio_set_no_rating);
                    rowHolder1.badgeImage = (ImageView) view.findViewById(R.id.teacher_audio_set_badge);
                    holder.setHeaderHolder(profileRowHolder);
                    break;

                case 1:
                    ContactHolderTriple contentHolder2 = new ContactHolderTriple();

                    // 首先初始化底层的holder
                    GroupHeaderHolder countHolder2 = new GroupHeaderHolder();
                    WideItemHolder detailHolder2 = new WideItemHolder();
                    ContactRowHolder listHolder2 = new ContactRowHolder();
                    contentHolder2.setContentHolder(countHolder2);
                    contentHolder2.setDetailHolder(detailHolder2);
                    contentHolder2.setListHolder(listHolder2);

                    GroupHeaderHolder countHolder3 = contentHolder2.getContentHolder();
                    WideItemHolder detailHolder3 = contentHolder2.getDetailHolder();
                    ContactRowHolder listHolder3 = contentHolder2.getListHolder();

                    // 由上往下连接holder 与 viewGroup
                    countHolder3.countText = (TextView) view.findViewById(R.id.teacher_post_content);
                    countHolder3.titleText = (TextView) view.findViewById(R.id.teacher_post_title);
                    countHolder3.actionText = (TextView) view.findViewById(R.id.teacher_post_time);
                    countHolder3.contentLayout = (LinearLayout) view
                            .findViewById(R.id.teacher_post_delete);

                    detailHolder3.bodyLayout = (RelativeLayout) view
                            .findViewById(R.id.teacher_post_teacher_layout);
                    detailHolder3.imageView = (ImageView) view.findViewById(R.id.teacher_post_teacher_avatar);
                    detailHolder3.titleText = (TextView) view.findViewById(R.id.teacher_post_teacher_name);
                    detailHolder3.thumbImage = (ImageView) view.findViewById(R.id.teacher_post_teacher_gender);
                    detailHolder3.subText = (TextView) view.findViewById(R.id.teacher_post_teacher_years);
                    detailHolder3.badgeImage = (ImageView) view.findViewById(R.id.teacher_post_teacher_star);
                    detailHolder3.captionText = (TextView) view.findViewById(R.id.teacher_post_teacher_subjects);
                    detailHolder3.footerLayout = (RelativeLayout) view
                            .findViewById(R.id.teacher_post_footer);
                    detailHolder3.leftText = (TextView) view.findViewById(R.id.teacher_post_reply_count);
                    detailHolder3.rightText = (TextView) view.findViewById(R.id.teacher_post_like_count);

                    listHolder3.container = (RelativeLayout) view
                            .findViewById(R.id.teacher_post_layout);
                    listHolder3.nameText = (TextView) view.findViewById(R.id.teacher_post_content);
                    listHolder3.bottomLayout = (LinearLayout) view
                            .findViewById(R.id.teacher_post_images);
                    listHolder3.avatarImage = (ImageView) view.findViewById(R.id.teacher_post_single_image);
                    listHolder3.avatarList.add((ImageView) view.findViewById(R.id.teacher_post_image_1));
                    listHolder3.avatarList.add((ImageView) view.findViewById(R.id.teacher_post_image_2));
                    listHolder3.avatarList.add((ImageView) view.findViewById(R.id.teacher_post_image_3));
                    listHolder3.avatarList.add((ImageView) view.findViewById(R.id.teacher_post_image_4));
                    listHolder3.extraLayout = (RelativeLayout) view
                            .findViewById(R.id.teacher_post_footer);
                    listHolder3.tagLayout = (LinearLayout) view.findViewById(R.id.like_layout);
                    listHolder3.extraText = (TextView) view.findViewById(R.id.teacher_post_reply_count);
                    listHolder3.tagText = (TextView) view.findViewById(R.id.teacher_post_like_count);
                    listHolder3.iconImage = (ImageView) view.findViewById(R.id.teacher_post_like_icon);
                    listHolder3.lineTwoText = (TextView) view.findViewById(R.id.post_extra_text);
                    holder.setBodyHolder(contentHolder2);
                    break;

                case 2:
                    ItemHolderTriple contentHolder4 = new ItemHolderTriple();

                    // 1. 初始化底层holder 定义
                    GroupHeaderHolder headerHolder4 = new GroupHeaderHolder();
                    ItemHolder studentHolder0 = new ItemHolder();
                    WideItemHolder teacherHolder5 = new WideItemHolder();
                    contentHolder4.setContentHolder(headerHolder4);
                    contentHolder4.setLeftHolder(studentHolder0);
                    contentHolder4.setRightHolder(teacherHolder5);

                    // 2. 初始化各层holder 绑定
                    GroupHeaderHolder headerHolder5 = contentHolder4.getContentHolder();
                    ItemHolder studentHolder5 = contentHolder4.getLeftHolder();
                    WideItemHolder teacherHolder0 = contentHolder4.getRightHolder();

                    // 3. layout 与初始化好的holder绑定
                    headerHolder5.titleText = (TextView) view.findViewById(R.id.student_teacher_title);
                    headerHolder5.countText = (TextView) view.findViewById(R.id.student_teacher_content);
                    headerHolder5.actionText = (TextView) view.findViewById(R.id.student_teacher_time);
                    headerHolder5.contentLayout = (LinearLayout) view
                            .findViewById(R.id.student_teacher_delete);
                    studentHolder5.rightContainer = (RelativeLayout) view
                            .findViewById(R.id.student_teacher_student_layout);
                    studentHolder5.leftImage = (ImageView) view.findViewById(R.id.student_teacher_student_avatar);
                    studentHolder5.rightImage = (ImageView) view.findViewById(R.id.student_teacher_student_badge);
                    studentHolder5.titleText = (TextView) view.findViewById(R.id.student_teacher_student_name);
                    studentHolder5.iconImage = (ImageView) view.findViewById(R.id.student_teacher_student_gender);
                    studentHolder5.subtitleText = (TextView) view.findViewById(R.id.student_teacher_student_school);
                    studentHolder5.actionLayout = (RelativeLayout) view
                            .findViewById(R.id.student_teacher_student_action);
                    studentHolder5.labelText = (TextView) view.findViewById(R.id.student_teacher_student_friends);
                    studentHolder5.valueText = (TextView) view.findViewById(R.id.student_teacher_student_supports);
                    teacherHolder0.container = (RelativeLayout) view
                            .findViewById(R.id.student_teacher_teacher_root);
                    teacherHolder0.bodyLayout = (RelativeLayout) view
                            .findViewById(R.id.student_teacher_teacher_layout);
                    teacherHolder0.imageView = (ImageView) view.findViewById(R.id.student_teacher_teacher_avatar);
                    teacherHolder0.titleText = (TextView) view.findViewById(R.id.student_teacher_teacher_name);
                    teacherHolder0.thumbImage = (ImageView) view.findViewById(R.id.student_teacher_teacher_gender);
                    teacherHolder0.subText = (TextView) view.findViewById(R.id.student_teacher_teacher_years);
                    teacherHolder0.badgeImage = (ImageView) view.findViewById(R.id.student_teacher_teacher_star);
                    teacherHolder0.captionText = (TextView) view.findViewById(R.id.student_teacher_teacher_subjects);
                    teacherHolder0.footerLayout = (RelativeLayout) view.findViewById(R.id.student_teacher_teacher_footer);
                    teacherHolder0.leftText = (TextView) view.findViewById(R.id.student_teacher_teacher_messages);
                    teacherHolder0.trailingText = (TextView) view.findViewById(R.id.student_teacher_teacher_follow);
                    holder.setFooterHolder(contentHolder4);

                    break;
                case 3:
                    ListHolderTriple contentHolder3 = new ListHolderTriple();
                    // 1. 初始化底层holder 定义
                    GroupHeaderHolder headerHolder2 = new GroupHeaderHolder();
                    ItemHolder studentHolder2 = new ItemHolder();
                    ContactRowHolder teacherHolder2 = new ContactRowHolder();
                    contentHolder3.setContentHolder(headerHolder2);
                    contentHolder3.setLeftHolder(studentHolder2);
                    contentHolder3.setListHolder(teacherHolder2);
                    // 2. 初始化各层holder 绑定
                    GroupHeaderHolder headerHolder3 = contentHolder3.getContentHolder();
                    ItemHolder studentHolder3 = contentHolder3.getLeftHolder();
                    ContactRowHolder teacherHolder3 = contentHolder3.getListHolder();
                    // 3. layout 与初始化好的holder绑定
                    headerHolder3.countText = (TextView) view.findViewById(R.id.student_post_content);
                    headerHolder3.titleText = (TextView) view.findViewById(R.id.student_post_title);
                    headerHolder3.actionText = (TextView) view.findViewById(R.id.student_post_time);
                    headerHolder3.contentLayout = (LinearLayout) view
                            .findViewById(R.id.student_post_delete);
                    studentHolder3.rightContainer = (RelativeLayout) view
                            .findViewById(R.id.student_post_student_layout);
                    studentHolder3.leftImage = (ImageView) view.findViewById(R.id.student_post_student_avatar);
                    studentHolder3.rightImage = (ImageView) view.findViewById(R.id.student_post_student_badge);
                    studentHolder3.titleText = (TextView) view.findViewById(R.id.student_post_student_name);
                    studentHolder3.iconImage = (ImageView) view.findViewById(R.id.student_post_student_gender);
                    studentHolder3.subtitleText = (TextView) view.findViewById(R.id.student_post_student_school);
                    studentHolder3.actionLayout = (RelativeLayout) view
                            .findViewById(R.id.student_post_student_action);
                    studentHolder3.labelText = (TextView) view.findViewById(R.id.student_post_student_friends);
                    studentHolder3.valueText = (TextView) view.findViewById(R.id.student_post_student_supports);
                    teacherHolder3.container = (RelativeLayout) view
                            .findViewById(R.id.student_post_layout);
                    teacherHolder3.nameText = (TextView) view.findViewById(R.id.student_post_content);
                    teacherHolder3.bottomLayout = (LinearLayout) view
                            .findViewById(R.id.student_post_images);
                    teacherHolder3.avatarImage = (ImageView) view.findViewById(R.id.student_post_single_image);
                    teacherHolder3.avatarList.add((ImageView) view.findViewById(R.id.student_post_image_1));
                    teacherHolder3.avatarList.add((ImageView) view.findViewById(R.id.student_post_image_2));
                    teacherHolder3.avatarList.add((ImageView) view.findViewById(R.id.student_post_image_3));
                    teacherHolder3.avatarList.add((ImageView) view.findViewById(R.id.student_post_image_4));
                    teacherHolder3.extraLayout = (RelativeLayout) view
                            .findViewById(R.id.student_post_footer);
                    teacherHolder3.extraText = (TextView) view.findViewById(R.id.student_post_reply_count);
                    teacherHolder3.tagText = (TextView) view.findViewById(R.id.student_post_like_count);
                    teacherHolder3.lineOneText = (TextView) view.findViewById(R.id.student_post_info_text);

                    teacherHolder3.lineTwoText = (TextView) view.findViewById(R.id.student_post_extra_text);
                    // 4. 控件设置点击事件
                    studentHolder3.leftImage.setOnClickListener(this);
                    holder.setDetailHolder(contentHolder3);

                    break;
                case 4:
                    ProfileHolderTriple contentHolder5 = new ProfileHolderTriple();
                    // 1. 初始化底层holder 定义
                    GroupHeaderHolder headerHolder0 = new GroupHeaderHolder();
                    ItemHolder studentHolder1 = new ItemHolder();
                    FriendViewHolder audioHolder0 = new FriendViewHolder();
                    contentHolder5.setContentHolder(headerHolder0);
                    contentHolder5.setLeftHolder(studentHolder1);
                    contentHolder5.setRowHolder(audioHolder0);
                    // 2. 初始化各层holder 绑定
                    GroupHeaderHolder headerHolder1 = contentHolder5.getContentHolder();
                    ItemHolder studentHolder4 = contentHolder5.getLeftHolder();
                    FriendViewHolder rowHolder2 = contentHolder5.getRowHolder();
                    // 3. layout 与初始化好的holder绑定
                    headerHolder1.countText = (TextView) view.findViewById(R.id.student_audio_content);
                    headerHolder1.titleText = (TextView) view.findViewById(R.id.student_audio_title);
                    headerHolder1.actionText = (TextView) view.findViewById(R.id.student_audio_time);
                    headerHolder1.contentLayout = (LinearLayout) view
                            .findViewById(R.id.student_audio_delete);
                    studentHolder4.rightContainer = (RelativeLayout) view
                            .findViewById(R.id.student_audio_student_layout);
                    studentHolder4.leftImage = (ImageView) view.findViewById(R.id.student_audio_student_avatar);
                    studentHolder4.rightImage = (ImageView) view.findViewById(R.id.student_audio_student_badge);
                    studentHolder4.titleText = (TextView) view.findViewById(R.id.student_audio_student_name);
                    studentHolder4.iconImage = (ImageView) view.findViewById(R.id.student_audio_student_gender);
                    studentHolder4.subtitleText = (TextView) view.findViewById(R.id.student_audio_student_school);
                    studentHolder4.actionLayout = (RelativeLayout) view
                            .findViewById(R.id.student_audio_student_action);
                    studentHolder4.labelText = (TextView) view.findViewById(R.id.student_audio_student_friends);
                    studentHolder4.valueText = (TextView) view.findViewById(R.id.student_audio_student_supports);
                    rowHolder2.container = (RelativeLayout) view.findViewById(R.id.student_audio_set_layout);
                    rowHolder2.nameText = (TextView) view.findViewById(R.id.student_audio_set_name);
                    rowHolder2.subText = (TextView) view.findViewById(R.id.student_audio_set_count);
                    rowHolder2.timeText = (TextView) view.findViewById(R.id.student_audio_set_rating);
                    rowHolder2.avatarImage = (ImageView) view.findViewById(R.id.student_audio_set_rating_icon);
                    rowHolder2.statusText = (TextView) view.findViewById(R.id.student_audio_set_no_rating);
                    rowHolder2.badgeImage = (ImageView) view.findViewById(R.id.student_audio_set_badge);
                    // 4. 控件设置点击事件
                    studentHolder4.leftImage.setOnClickListener(this);
                    holder.setExtraHolder(contentHolder5);
                    break;
                case 5:
                    StudentHolderTriple contentHolder9 = new StudentHolderTriple();
                    // 1. 初始化底层holder 定义
                    GroupHeaderHolder headerHolder11 = new GroupHeaderHolder();
                    ItemHolder hostHolder0 = new ItemHolder();
                    ItemHolder friendHolder0 = new ItemHolder();
                    contentHolder9.setContentHolder(headerHolder11);
                    contentHolder9.setLeftHolder(hostHolder0);
                    contentHolder9.setRightHolder(friendHolder0);
                    // 2. 初始化各层holder 绑定
                    GroupHeaderHolder headerHolder12 = contentHolder9.getContentHolder();
                    ItemHolder hostHolder = contentHolder9.getLeftHolder();
                    ItemHolder friendHolder = contentHolder9.getRightHolder();
                    // 3. layout 与初始化好的holder绑定
                    headerHolder12.countText = (TextView) view.findViewById(R.id.student_friend_content);
                    headerHolder12.titleText = (TextView) view.findViewById(R.id.student_friend_title);
                    headerHolder12.actionText = (TextView) view.findViewById(R.id.student_friend_time);
                    headerHolder12.contentLayout = (LinearLayout) view
                            .findViewById(R.id.student_friend_delete);
                    hostHolder.container = (RelativeLayout) view.findViewById(R.id.student_friend_host_root);
                    hostHolder.rightContainer = (RelativeLayout) view
                            .findViewById(R.id.student_friend_host_layout);
                    hostHolder.leftImage = (ImageView) view.findViewById(R.id.student_friend_host_avatar);
                    hostHolder.rightImage = (ImageView) view.findViewById(R.id.student_friend_host_badge);
                    hostHolder.titleText = (TextView) view.findViewById(R.id.student_friend_host_name);
                    hostHolder.iconImage = (ImageView) view.findViewById(R.id.student_friend_host_gender);
                    hostHolder.subtitleText = (TextView) view.findViewById(R.id.student_friend_host_school);
                    hostHolder.actionLayout = (RelativeLayout) view
                            .findViewById(R.id.student_friend_host_action);
                    hostHolder.labelText = (TextView) view.findViewById(R.id.student_friend_host_friends);
                    hostHolder.valueText = (TextView) view.findViewById(R.id.student_friend_host_supports);
                    friendHolder.container = (RelativeLayout) view.findViewById(R.id.student_friend_target_root);
                    friendHolder.rightContainer = (RelativeLayout) view
                            .findViewById(R.id.student_friend_target_layout);
                    friendHolder.leftImage = (ImageView) view.findViewById(R.id.student_friend_target_avatar);
                    friendHolder.rightImage = (ImageView) view.findViewById(R.id.student_friend_target_badge);
                    friendHolder.titleText = (TextView) view.findViewById(R.id.student_friend_target_name);
                    friendHolder.iconImage = (ImageView) view.findViewById(R.id.student_friend_target_gender);
                    friendHolder.subtitleText = (TextView) view.findViewById(R.id.student_friend_target_school);
                    friendHolder.actionLayout = (RelativeLayout) view
                            .findViewById(R.id.student_friend_target_action);
                    friendHolder.labelText = (TextView) view.findViewById(R.id.student_friend_target_friends);
                    friendHolder.valueText = (TextView) view.findViewById(R.id.student_friend_target_supports);
                    friendHolder.detailText = (TextView) view.findViewById(R.id.student_friend_target_status);
                    // 4. 控件设置点击事件
                    hostHolder.leftImage.setOnClickListener(this);
                    // This creation-time tag is overwritten with the current index during the bind
                    // step below, so the value set here never reaches onClick.
                    hostHolder.leftImage.setTag(position);
                    holder.setStudentHolder(contentHolder9);
                    break;
                case 6:
                    CardHolderPair contentHolder6 = new CardHolderPair();
                    // 1. 初始化底层holder 定义
                    GroupHeaderHolder headerHolder6 = new GroupHeaderHolder();
                    WideItemHolder teacherHolder6 = new WideItemHolder();
                    contentHolder6.setContentHolder(headerHolder6);
                    contentHolder6.setDetailHolder(teacherHolder6);
                    // 2. 初始化各层holder 绑定
                    GroupHeaderHolder headerHolder7 = contentHolder6.getContentHolder();
                    WideItemHolder teacherHolder7 = contentHolder6.getDetailHolder();
                    // 3. layout 与初始化好的holder绑定
                    headerHolder7.countText = (TextView) view.findViewById(R.id.teacher_card_content);
                    headerHolder7.titleText = (TextView) view.findViewById(R.id.teacher_card_title);
                    headerHolder7.actionText = (TextView) view.findViewById(R.id.teacher_card_time);
                    headerHolder7.contentLayout = (LinearLayout) view
                            .findViewById(R.id.teacher_card_delete);
                    teacherHolder7.container = (RelativeLayout) view
                            .findViewById(R.id.teacher_card_root);
                    teacherHolder7.bodyLayout = (RelativeLayout) view
                            .findViewById(R.id.teacher_card_layout);
                    teacherHolder7.imageView = (ImageView) view.findViewById(R.id.teacher_card_avatar);
                    teacherHolder7.titleText = (TextView) view.findViewById(R.id.teacher_card_name);
                    teacherHolder7.thumbImage = (ImageView) view.findViewById(R.id.teacher_card_gender);
                    teacherHolder7.subText = (TextView) view.findViewById(R.id.teacher_card_years);
                    teacherHolder7.badgeImage = (ImageView) view.findViewById(R.id.teacher_card_star);
                    teacherHolder7.captionText = (TextView) view.findViewById(R.id.teacher_card_subjects);
                    teacherHolder7.footerLayout = (RelativeLayout) view.findViewById(R.id.teacher_card_footer);
                    teacherHolder7.leftText = (TextView) view.findViewById(R.id.teacher_card_messages);
                    teacherHolder7.trailingText = (TextView) view.findViewById(R.id.teacher_card_follow);
                    holder.setActionHolder(contentHolder6);
                    break;
                case 7:
                    RowHolderPair contentHolder7 = new RowHolderPair();
                    // 1. 初始化底层holder 定义
                    GroupHeaderHolder headerHolder8 = new GroupHeaderHolder();
                    FriendViewHolder rowHolder3 = new FriendViewHolder();
                    contentHolder7.setContentHolder(headerHolder8);
                    contentHolder7.setRowHolder(rowHolder3);
                    // 2. 初始化各层holder 绑定
                    GroupHeaderHolder headerHolder9 = contentHolder7.getContentHolder();
                    FriendViewHolder rowHolder4 = contentHolder7.getRowHolder();
                    // 3. layout 与初始化好的holder绑定
                    headerHolder9.countText = (TextView) view.findViewById(R.id.audio_card_content);
                    headerHolder9.titleText = (TextView) view.findViewById(R.id.audio_card_title);
                    headerHolder9.actionText = (TextView) view.findViewById(R.id.audio_card_time);
                    headerHolder9.contentLayout = (LinearLayout) view
                            .findViewById(R.id.audio_card_delete);
                    rowHolder4.container = (RelativeLayout) view.findViewById(R.id.audio_card_layout);
                    rowHolder4.nameText = (TextView) view.findViewById(R.id.audio_card_name);
                    rowHolder4.subText = (TextView) view.findViewById(R.id.audio_card_count);
                    rowHolder4.timeText = (TextView) view.findViewById(R.id.audio_card_rating);
                    rowHolder4.countText = (TextView) view.findViewById(R.id.audio_card_mid_count);
                    rowHolder4.tagText = (TextView) view.findViewById(R.id.audio_card_bad_count);
                    rowHolder4.statusText = (TextView) view.findViewById(R.id.audio_card_no_rating);
                    rowHolder4.badgeImage = (ImageView) view.findViewById(R.id.audio_card_badge);
                    holder.setStatusHolder(contentHolder7);
                    break;
                case 8:
                    AvatarHolderPair contentHolder8 = new AvatarHolderPair();
                    // 1. 初始化底层holder 定义
                    GroupHeaderHolder headerHolder10 = new GroupHeaderHolder();
                    ItemHolder studentHolder6 = new ItemHolder();
                    contentHolder8.setContentHolder(headerHolder10);
                    contentHolder8.setLeftHolder(studentHolder6);
                    // 2. 初始化各层holder 绑定
                    GroupHeaderHolder headerHolder0_ = contentHolder8.getContentHolder();
                    ItemHolder studentHolder6_ = contentHolder8.getLeftHolder();
                    // 3. layout 与初始化好的holder绑定
                    headerHolder0_.titleText = (TextView) view.findViewById(R.id.special_title);
                    headerHolder0_.actionText = (TextView) view.findViewById(R.id.special_time);
                    headerHolder0_.contentLayout = (LinearLayout) view
                            .findViewById(R.id.special_delete);
                    studentHolder6_.rightContainer = (RelativeLayout) view
                            .findViewById(R.id.special_student_layout);
                    studentHolder6_.leftImage = (ImageView) view.findViewById(R.id.special_student_avatar);
                    studentHolder6_.rightImage = (ImageView) view.findViewById(R.id.special_student_badge);
                    studentHolder6_.titleText = (TextView) view.findViewById(R.id.special_student_name);
                    studentHolder6_.iconImage = (ImageView) view.findViewById(R.id.special_student_gender);
                    studentHolder6_.subtitleText = (TextView) view.findViewById(R.id.special_student_school);
                    studentHolder6_.actionLayout = (RelativeLayout) view
                            .findViewById(R.id.special_student_action);
                    studentHolder6_.labelText = (TextView) view.findViewById(R.id.special_student_friends);
                    studentHolder6_.valueText = (TextView) view.findViewById(R.id.special_student_supports);
                    contentHolder8.setAvatarImage((ImageView) view.findViewById(R.id.special_banner));
                    holder.setIconHolder(contentHolder8);
                    break;
            }
        }
        // 每次通知到来的时候，重新获取内容和布局到显示.
        HolderBundle holder = (HolderBundle) view.getTag();
        // 获取item数据到的几个对象
        DynamicItem dynamicItem = items.get(position);
        DynamicItemCommon common = dynamicItem.getDynamicItemCommon();
        DynamicHost host = dynamicItem.getDynamicHost();
        DynamicData data = dynamicItem.getDynamicData();
        String typeText = dynamicItem.getDynamicItemCommon().getType();
        // An empty type string binds as type 0. getItemViewType parses the same string without
        // that fallback.
        int type = !StringUtils.isEmpty(typeText) ? Integer.parseInt(typeText) : 0;
        String avatarId;
        // 第三层view 绑定
        switch (type) {
            case 0:
                ProfileRowHolder profileRowHolder1 = holder.getHeaderHolder();
                DynamicTeacher teacher1 = host.getDynamicTeacher();
                AudioSet set1 = data.getAudioSet();
                GroupHeaderHolder headerHolder12 = profileRowHolder1.getContentHolder();
                WideItemHolder teacherHolder12 = profileRowHolder1.getDetailHolder();
                FriendViewHolder rowHolder12 = profileRowHolder1.getRowHolder();// 课程

                teacherHolder12.imageView.setOnClickListener(this);
                // Tags are set on every bind, not only at inflation. A recycled view would
                // otherwise report the index of the row it was first created for. onClick casts
                // these tags to Integer.
                teacherHolder12.imageView.setTag(position);
                rowHolder12.container.setOnClickListener(this);
                rowHolder12.container.setTag(position);
                bindCommon(headerHolder12, common);
                bindTeacher(teacherHolder12, teacher1, type);
                bindAudioSet(rowHolder12, set1);
                break;
            case 1:
                ContactHolderTriple bodyHolder4 = holder.getBodyHolder();
                DynamicTeacher teacher = host.getDynamicTeacher();
                DynamicPost list = data.getDynamicPost();
                GroupHeaderHolder headerHolder4 = bodyHolder4.getContentHolder();
                WideItemHolder teacherHolder4 = bodyHolder4.getDetailHolder();
                ContactRowHolder contactRowHolder4 = bodyHolder4.getListHolder();

                teacherHolder4.imageView.setOnClickListener(this);
                teacherHolder4.imageView.setTag(position);
                contactRowHolder4.container.setOnClickListener(this);
                contactRowHolder4.container.setTag(position);
                // bindCommon has to come before bindPost. teacher_post_content is both the
                // header's countText and the post's nameText, so the post content written by
                // bindPost is the text that stays on screen.
                bindCommon(headerHolder4, common);
                // bindTeacher has to run before bindPost. In the type 1 layout,
                // teacher_post_reply_count and teacher_post_footer are bound to both the teacher
                // holder and the post holder. bindTeacher first writes "N条留言" and hides the footer
                // for type 1. bindPost then overwrites that text with the reply count and makes
                // the footer visible again. Swapping the two calls would leave the footer hidden
                // and the message text showing.
                bindTeacher(teacherHolder4, teacher, type);
                bindPost(contactRowHolder4, list, type,position);
                break;
            case 2:
                ItemHolderTriple footerHolder = holder.getFooterHolder();
                DynamicStudent students = host.getDynamicStudent();
                DynamicTeacher teachers = data.getDynamicTeacher();
                GroupHeaderHolder headerHolder = footerHolder.getContentHolder();
                ItemHolder studentLeftHolder = footerHolder.getLeftHolder();
                WideItemHolder teachersHolder = footerHolder.getRightHolder();
                headerHolder.contentLayout.setOnClickListener(this);
                headerHolder.contentLayout.setTag(position);
                studentLeftHolder.leftImage.setOnClickListener(this);
                studentLeftHolder.leftImage.setTag(position);
                teachersHolder.container.setOnClickListener(this);
                teachersHolder.container.setTag(position);
                bindCommon(headerHolder, common);
                // Type 2 always hides the student's action area, whatever fromMyself is.
                bindStudent(studentLeftHolder, students, type, true);
                bindTeacher(teachersHolder, teachers, type);

                break;
            case 3:
                ListHolderTriple contentHolder1 = holder.getDetailHolder();
                DynamicStudent student1 = host.getDynamicStudent();
                DynamicPost itemList1 = data.getDynamicPost();
                GroupHeaderHolder headerHolder11 = contentHolder1.getContentHolder();
                ItemHolder studentHolder2 = contentHolder1.getLeftHolder();
                ContactRowHolder teacherHolder1 = contentHolder1.getListHolder();
                // 监听
                headerHolder11.contentLayout.setOnClickListener(this);
                headerHolder11.contentLayout.setTag(position);
                studentHolder2.leftImage.setOnClickListener(this);
                studentHolder2.leftImage.setTag(position);
                teacherHolder1.container.setOnClickListener(this);
                teacherHolder1.container.setTag(position);
                // 绑定数据到view
                bindCommon(headerHolder11, common);
                bindStudent(studentHolder2, student1, type, true);
                bindPost(teacherHolder1, itemList1, type, position);
                break;
            case 4:
                ProfileHolderTriple contentHolder2 = holder.getExtraHolder();
                DynamicStudent student2 = host.getDynamicStudent();
                AudioSet audioSet = data.getAudioSet();
                GroupHeaderHolder headerHolder2 = contentHolder2.getContentHolder();
                ItemHolder studentHolder3 = contentHolder2.getLeftHolder();
                FriendViewHolder audioSetHolder = contentHolder2.getRowHolder();
                headerHolder2.contentLayout.setOnClickListener(this);
                headerHolder2.contentLayout.setTag(position);
                studentHolder3.leftImage.setOnClickListener(this);
                studentHolder3.leftImage.setTag(position);
                audioSetHolder.container.setOnClickListener(this);
                audioSetHolder.container.setTag(position);
                bindStudent(studentHolder3, student2, type, true);
                bindCommon(headerHolder2, common);
                bindAudioSet(audioSetHolder, audioSet);
                break;
            case 5:
                StudentHolderTriple studentTriple = holder.getStudentHolder();
                DynamicStudent hostStudent = host.getDynamicStudent();
                DynamicStudent dataStudent = data.getDynamicStudent();
                GroupHeaderHolder headerHolder13 = studentTriple.getContentHolder();
                ItemHolder hostHolder13 = studentTriple.getLeftHolder();
                ItemHolder friendHolder13 = studentTriple.getRightHolder();
                // 监听
                headerHolder13.contentLayout.setOnClickListener(this);
                headerHolder13.contentLayout.setTag(position);
                hostHolder13.leftImage.setOnClickListener(this);
                hostHolder13.leftImage.setTag(position);
                friendHolder13.container.setOnClickListener(this);
                friendHolder13.container.setTag(position);
                // 绑定数据
                bindCommon(headerHolder13, common);
                bindStudent(hostHolder13, hostStudent, type, true);
                // The host student is bound as self and keeps its action area hidden. The other
                // student is bound as not self, so its action area and friend status are shown.
                bindStudent(friendHolder13, dataStudent, type, false);
                break;
            case 6:
                CardHolderPair contentHolder6_1 = holder.getActionHolder();
                DynamicTeacher dynamicTeacher6_1 = data.getDynamicTeacher();
                GroupHeaderHolder headerHolder6_1 = contentHolder6_1.getContentHolder();
                WideItemHolder teacherHolder6_1 = contentHolder6_1.getDetailHolder();

                teacherHolder6_1.container.setOnClickListener(this);
                teacherHolder6_1.container.setTag(position);

                bindCommon(headerHolder6_1, common);
                bindTeacher(teacherHolder6_1, dynamicTeacher6_1, type);
                break;
            case 7:
                RowHolderPair contentHolder4 = holder.getStatusHolder();
                AudioSet cardAudioSet = data.getAudioSet();
                GroupHeaderHolder headerHolder4_1 = contentHolder4.getContentHolder();
                FriendViewHolder rowHolder4_1 = contentHolder4.getRowHolder();

                rowHolder4_1.container.setOnClickListener(this);
                rowHolder4_1.container.setTag(position);
                bindCommon(headerHolder4_1, common);
                bindAudioSet(rowHolder4_1, cardAudioSet);
                break;
            case 8:
                AvatarHolderPair contentHolder5 = holder.getIconHolder();
                GroupHeaderHolder headerHolder5_1 = contentHolder5.getContentHolder();// 专题
                ItemHolder studentHolder5_1 = contentHolder5.getLeftHolder();
                DynamicStudent dynamicStudent5_1 = host.getDynamicStudent();
                // 监听
                studentHolder5_1.leftImage.setTag(position);
                studentHolder5_1.leftImage.setOnClickListener(this);
                contentHolder5.getAvatarImage().setOnClickListener(this);
                contentHolder5.getAvatarImage().setTag(position);
                // 绑定数据
                bindCommon(headerHolder5_1, common);
                bindStudent(studentHolder5_1, dynamicStudent5_1, type, true);
                // The special banner is only filled for type 8. Its tag and listener send clicks
                // to the web page branch in onClick.
                avatarId = data.getSpecialCollection().getTitleUrl();
                ImageView avatarImage0 = contentHolder5.getAvatarImage();
                ImageLoader.getInstance().displayImage(avatarId, avatarImage0, EDUApplication.rgbImageOptions, null);
                break;
        }
        return view;
    }

    @Override
    public final void onSuccess(Object result) {
        // This listener handles every request this adapter sends, so the response type decides
        // which action is being completed.
        if (result instanceof ReceiveFriendRequestModel) {
            // A friend-request response is only logged and changes nothing in the list.
            Logger.e("", "");
        } else if (result instanceof SimpleResp) {
            // canUpVote holds the value read at the like click this response answers. True means an up-vote
            // request was sent, so the post becomes not votable and the count rises by one, for
            // example from 5 to 6. False means a cancel was sent and the count drops by one. The
            // model and the visible row are both updated, so the next getView shows the same
            // numbers.
            if (canUpVote) {
                currentItem.getDynamicData().getDynamicPost().canUpVote = false;
                int count = currentItem.getDynamicData().getDynamicPost().countUpVote;
                currentItem.getDynamicData().getDynamicPost().countUpVote = count + 1;
                clickTag.getHolder().tagText.setText(String.valueOf(count + 1));
                // The icon after a vote is ic_praze_n, which matches bindPost showing ic_praze_n
                // whenever canUpVote is false. A later rebind therefore keeps the same icon.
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

    /**
     * Nothing is rolled back here because onClick changes no state before the response arrives.
     */
    @Override
    public final void onFailure(Object reason) {
    }

    /**
     * Returns without action when the row or its exercise set is missing. An index past the end
     * still throws from items.get.
     */
    private void openExerciseBook(int position, boolean isStudent) {
        if (items == null || items.get(position) == null || items.get(position).getDynamicData() == null ||
                items.get(position).getDynamicData().getAudioSet() == null)
            return;
        String bookId = items.get(position).getDynamicData().getAudioSet().getId();
        // context must be an Activity here and in the other casts in onClick. An application
        // context would throw ClassCastException.
        Activity activity = (Activity) context;
        ExerciseBookDetailActivity.start(activity, bookId, isStudent);
    }

    /**
     * These fields describe the like click that a response answers and are read by onSuccess when the response
     * arrives.
     */
    private RowTag clickTag;
    private DynamicItem currentItem;
    private String userId;
    private boolean canUpVote;
    private String postId;

    private ApiListener voteListener(final RowTag tag, final DynamicItem item, final boolean upVote) {
        return new ApiListener() {
            @Override
            public void onSuccess(Object result) {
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
                // For like_layout the tag is a RowTag, not an Integer like the other click
                // targets. It carries the row index and the ContactRowHolder, so onSuccess can
                // update the counts in place without a rebind.
                clickTag = (RowTag) view.getTag();
                int positionx = clickTag.getPosition();
                if (items != null && items.get(positionx) != null
                        && items.get(positionx).getDynamicData() != null) {
                    currentItem = items.get(positionx);
                    canUpVote = items.get(positionx).getDynamicData().getDynamicPost().canUpVote;
                    postId = items.get(positionx).getDynamicData().getDynamicPost().id;
                    // If the stored UserInfo has no user_id, the id kept in preferences is used.
                    // When getUserInfo returns null, userId keeps whatever value the previous
                    // click left in the field.
                    UserInfo info = UserPrefs.getUserInfo(context);
                    if (info != null) {
                        userId = info.getUser_id();
                        if (StringUtils.isEmpty(userId)) {
                            userId = UserPrefs.getUserId(context);
                        }
                    }
                    // The click handler itself changes neither the model nor the views. Only
                    // onSuccess applies the new vote state, so a failed request leaves the row
                    // exactly as it was.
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
                int singlePosition = (Integer) view.getTag();
                if (items != null && items.get(singlePosition) != null) {
                    DynamicSpecialCollection special = items.get(singlePosition).getDynamicData()
                            .getSpecialCollection();
                    if (special != null) {
                        Intent intent = new Intent(context, JsBridgeActivity.class);
                        // otherId is always sent empty, and specialListPos carries this row's
                        // index in the adapter's list.
                        intent.putExtra("specialId", special.getId());
                        intent.putExtra("otherId", "");
                        intent.putExtra("specialListPos", singlePosition);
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
                int teacher = (Integer) view.getTag();
                if (items != null && items.get(teacher) != null
                        && items.get(teacher).getDynamicData() != null
                        && items.get(teacher).getDynamicData().getDynamicTeacher() != null) {
                    String teacherId = items.get(teacher).getDynamicData().getDynamicTeacher()
                            .getId();
                    Intent intent1 = new Intent(context, TeacherDetailNewActivity.class);
                    intent1.putExtra("teacher_id", teacherId);
                    context.startActivity(intent1);
                }
                break;
            }
            case R.id.student_friend_target_root: { // 关注，查看详情
                int student = (Integer) view.getTag();
                if (items != null && items.get(student) != null
                        && items.get(student).getDynamicData() != null
                        && items.get(student).getDynamicData().getDynamicStudent() != null) {
                    String isFriend = items.get(student).getDynamicData().getDynamicStudent()
                            .getIsFriend();
                    String id = items.get(student).getDynamicData().getDynamicStudent().getId();
                    // Any value other than case-insensitive "true" counts as not a friend and
                    // triggers the support detail request. This is looser than the exact "true"
                    // match used for the avatar case below.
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
                int position4 = (Integer) view.getTag();
                if (items != null && items.get(position4) != null
                        && items.get(position4).getDynamicHost() != null
                        && items.get(position4).getDynamicHost().getDynamicStudent() != null) {
                    String isFriends = items.get(position4).getDynamicHost().getDynamicStudent()
                            .getIsFriend();
                    // Only the exact string "true" opens the friend page; any other value makes
                    // the click do nothing.
                    if ("true".equals(isFriends)) {
                        String id = items.get(position4).getDynamicHost().getDynamicStudent()
                                .getId();
                        FriendDetailNewActivity.start((Activity) context, id, 1);
                    }
                }
                break;
            }
            // Only the student layouts' delete areas are handled. Delete areas in other layouts
            // have no case here.
            case R.id.student_friend_delete:
            case R.id.student_teacher_delete:
            case R.id.student_audio_delete:
            case R.id.student_post_delete: {
                int position8 = (Integer) view.getTag();
                if (items != null && items.get(position8) != null
                        && items.get(position8).getDynamicItemCommon() != null
                        && items.get(position8).getDynamicItemCommon() != null) {
                    String dynamicId = items.get(position8).getDynamicItemCommon().getId();
                    // The dialog only asks for confirmation. The id and row position go to the
                    // listener, which acts on the choice.
                    new ConfirmDialog(context, "是否删除该动态?", "取消", "删除",
                            new DeleteConfirmListener(this, dynamicId, position8), (byte) 0).show();
                }
                break;
            }
            case R.id.student_audio_set_layout:
                // The student audio card opens the book with false, and the teacher audio card
                // (below) opens it with true.
                openExerciseBook((Integer) view.getTag(), false);
                break;
            // 跳转到讨论详情页面；
            case R.id.student_post_layout: {
                int position7 = (Integer) view.getTag();
                if (items != null && items.get(position7) != null
                        && items.get(position7).getDynamicData() != null
                        && items.get(position7).getDynamicData().getDynamicPost() != null) {
                    String topicId = items.get(position7).getDynamicData().getDynamicPost().id;
                    Intent intent3 = new Intent(context, CircleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("topic_id", topicId);
                    // The topic page is opened with fromNotification set to true, even though the
                    // click comes from this list.
                    bundle.putBoolean("fromNotification", true);
                    intent3.putExtras(bundle);
                    context.startActivity(intent3);
                }
                break;
            }
            case R.id.teacher_audio_set_layout:
                openExerciseBook((Integer) view.getTag(), true);
                break;
            case R.id.teacher_audio_teacher_avatar:
            case R.id.teacher_post_teacher_avatar: {
                int position2 = (Integer) view.getTag();
                // Read-only mode blocks only these two teacher avatars. The other navigation
                // clicks still work.
                if (!isReadOnly && items != null && items.get(position2) != null
                        && items.get(position2).getDynamicHost() != null
                        && items.get(position2).getDynamicHost().getDynamicTeacher() != null) {
                    String teacherId = items.get(position2).getDynamicHost().getDynamicTeacher()
                            .getId();
                    TeacherDetailNewActivity.start((Activity) context, teacherId);
                }
                break;
            }
            case R.id.teacher_post_layout: {
                int position6 = (Integer) view.getTag();
                if (items != null && items.get(position6) != null
                        && items.get(position6).getDynamicData() != null
                        && items.get(position6).getDynamicData().getDynamicPost() != null) {
                    String topicId = items.get(position6).getDynamicData().getDynamicPost().id;
                    Intent intent2 = new Intent(context, DynamicTeacherDetailActivity.class);
                    intent2.putExtra("dynamic_id", topicId);
                    context.startActivity(intent2);
                }
                break;
            }
        }

    }
}
