/*
 * Binds rows from a cursor of circle posts to recycled post_list_item views, and acts as the API
 * listener for actions started from those rows. getView reads each row's columns by name and fills
 * a PostViewHolder built in newView. It also attaches small listener objects that reach back into
 * this adapter's package-private context, circleModel, actionListener, selectedUserId and
 * followRequester. Results of deleting a post, loading a user's support detail or supporting a
 * user come back through onSuccess. That method updates the local store or drives a
 * UserProfileDialog, whose buttons call back into onSupport and onFollowClicked.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.tutor.CircleCallback;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.RankListActivity;
import com.calsazo.tutor.data.CircleDataStore;
import com.calsazo.tutor.model.CircleModel;
import com.calsazo.tutor.model.DeletePostModel;
import com.calsazo.tutor.model.SupportAction;
import com.calsazo.tutor.model.SupportDetail;
import com.calsazo.tutor.model.SupportDetailV2;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.FriendApi;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.util.SupportActionHandler;
import com.calsazo.tutor.util.TimeUtils;
import com.calsazo.tutor.widget.ProfileActionListener;
import com.calsazo.tutor.widget.UserProfileDialog;
import com.calsazo.util.ViewUtils;

import java.util.ArrayList;

/**
 * Implements ApiListener so the FriendApi it creates can report back, and ProfileActionListener so
 * the profile dialog it opens can report button taps.
 */
public final class PostListAdapter extends SimpleCursorAdapter implements ApiListener, ProfileActionListener {

    /**
     * Id of the circle owner last tapped through UserProfileClickListener, set just before their
     * profile opens or their support detail is requested.
     */
    String selectedUserId;
    /**
     * Constructor context, read directly by the listener classes to start activities, check login
     * and build API helpers; their casts to Activity require an Activity here.
     */
    Context context;

    /**
     * Circle this list belongs to; getView reads its gender, owner id and content, and
     * UserProfileClickListener reads its owner id and friend flag. getView reads userId without a
     * null check, so it must be set before rows are bound.
     */
    CircleModel circleModel;
    /**
     * Invoked by LoginGuardClickListener when a logged-in user taps a row's like area; while null,
     * those taps do nothing.
     */
    CircleCallback actionListener;
    private LayoutInflater inflater;
    /**
     * Post ids bound at least once, in first-shown order and without duplicates; nothing here
     * clears it.
     */
    private ArrayList<String> shownPostIds;

    /**
     * The base adapter gets post_list_item as its row layout, and the inflater is kept for
     * newView. The circleModel argument is what the adapter keeps, so passing null leaves it null.
     */
    public PostListAdapter(Context context, Cursor c, String[] from, int[] to, CircleModel circleModel) {
        super(context, R.layout.post_list_item, c, from, to);
        this.circleModel = new CircleModel();
        this.shownPostIds = new ArrayList<>();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.circleModel = circleModel;
    }

    /**
     * Must be set before rows are tapped for like-area taps to reach the caller.
     */
    public final void setActionListener(CircleCallback actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * No refresh is triggered, so only rows bound afterwards reflect the new model.
     */
    public final void setCircleModel(CircleModel circleModel) {
        this.circleModel = circleModel;
    }

    /**
     * Replaces the base binding and reads columns by name on each call. The cursor must therefore
     * hold userName, userGender, postContent, postPic, userAvatar, postCreateTime, postId,
     * replyId, userId, is_friend and topType, since getColumnIndex returns -1 for a missing one.
     * The constructor's from/to mapping is not applied, because bindView is not called here.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Same preconditions as CursorAdapter.getView: a valid cursor that can move to the
        // requested position.
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        // A recycled view keeps every visibility and listener from its previous row, so most
        // branches below set both the shown and hidden state. A fresh view gets its PostViewHolder
        // tag from newView.
        if (convertView == null) {
            convertView = newView(mContext, mCursor, parent);
        }
        PostViewHolder post_item_holder = (PostViewHolder) convertView.getTag();

        String userName = mCursor.getString(mCursor.getColumnIndex("userName"));
        int userGender = mCursor.getInt(mCursor.getColumnIndex("userGender"));
        String postContent = mCursor.getString(mCursor.getColumnIndex("postContent"));
        String postPic = mCursor.getString(mCursor.getColumnIndex("postPic"));
        String userAvatar = mCursor.getString(mCursor.getColumnIndex("userAvatar"));
        long postCreateTime = mCursor.getLong(mCursor.getColumnIndex("postCreateTime"));
        String postId = mCursor.getString(mCursor.getColumnIndex("postId"));
        mCursor.getString(mCursor.getColumnIndex("replyId"));
        final String userId = mCursor.getString(mCursor.getColumnIndex("userId"));
        String isFriend = mCursor.getString(mCursor.getColumnIndex("is_friend"));
        mCursor.getInt(mCursor.getColumnIndex("topType"));

        // When is_friend is "true" or "false", the first row toggles friendIcon and later rows
        // toggle followIcon; any other non-empty value changes neither.
        if(!StringUtils.isEmpty(isFriend)) {
            if ("true".equals(isFriend)) {
                if(position == 0) {
                    post_item_holder.friendIcon.setVisibility(View.VISIBLE);
                } else {
                    post_item_holder.followIcon.setVisibility(View.VISIBLE);
                }
            } else if ("false".equals(isFriend)) {
                if(position == 0) {
                    post_item_holder.friendIcon.setVisibility(View.GONE);
                } else {
                    post_item_holder.followIcon.setVisibility(View.GONE);
                }
            }
        }

        // Runs for every row after the block above and sets friendIcon again: "true" shows it and
        // any other non-empty value hides it. An empty or null is_friend leaves both icons as the
        // recycled view had them.
        if(!StringUtils.isEmpty(isFriend)) {
            if (isFriend.equals("true"))
                post_item_holder.friendIcon.setVisibility(View.VISIBLE);
            else
                post_item_holder.friendIcon.setVisibility(View.GONE);
        }

        // New listener objects are attached on each bind. The like area requires login, and the
        // picture container opens the circle owner's profile rather than the row author's.
        post_item_holder.supportContainer.setOnClickListener(new LoginGuardClickListener(this));

        post_item_holder.picContainer.setOnClickListener(new UserProfileClickListener(this));

        post_item_holder.rootLayout.setVisibility(View.GONE);
        if(TextUtils.isEmpty(postContent))
            post_item_holder.contentText.setVisibility(View.GONE);
        else
            post_item_holder.contentText.setVisibility(View.VISIBLE);

        // Follows the circle's userGender, not the row's: 2 shows avatar_boy and 1 shows
        // avatar_girl, while any other value or a null model hides the icon.
        if (circleModel != null && circleModel.userGender == 2) {
            post_item_holder.genderView.setImageResource(R.drawable.avatar_boy);
            post_item_holder.genderView.setVisibility(View.VISIBLE);
        } else if (circleModel != null && circleModel.userGender == 1) {
            post_item_holder.genderView.setImageResource(R.drawable.avatar_girl);
            post_item_holder.genderView.setVisibility(View.VISIBLE);
        } else {
            post_item_holder.genderView.setImageResource(R.drawable.avatar_girl);
            post_item_holder.genderView.setVisibility(View.GONE);
        }

        // contains is a linear scan, so each bind costs time in proportion to the number of
        // distinct posts seen so far.
        if (!shownPostIds.contains(postId)) {
            shownPostIds.add(postId);
        }
        mCursor.getPosition();
        post_item_holder.headerLayout.setVisibility(View.GONE);
        // The delete icon appears only on rows whose author id equals the circle's userId; a null
        // circle userId hides it.
        if(circleModel.userId != null && circleModel.userId.equals(userId))
            post_item_holder.deleteIcon.setVisibility(View.VISIBLE);
        else
            post_item_holder.deleteIcon.setVisibility(View.GONE);
        // Depends on the circle's postContent, so the result is the same on every row.
        if(TextUtils.isEmpty(circleModel.postContent))
            post_item_holder.contentView.setVisibility(View.GONE);
        else
            post_item_holder.contentView.setVisibility(View.VISIBLE);
        // Without an avatar URL, a placeholder is picked from the row's userGender: 2 gives
        // tianxie_girl, 1 gives tianxie_boy and any other value gives tianxie_default. With a URL,
        // the image loads asynchronously into the recycled avatar view.
        if(TextUtils.isEmpty(userAvatar)) {
            if (userGender == 2) {
                post_item_holder.avatarView.setImageResource(R.drawable.tianxie_girl);
            } else if (userGender == 1) {
                post_item_holder.avatarView.setImageResource(R.drawable.tianxie_boy);
            } else {
                post_item_holder.avatarView.setImageResource(R.drawable.tianxie_default);
            }
        } else {
            ImageLoader.getInstance().displayImage(userAvatar, post_item_holder.avatarView, EDUApplication.listOptions, null);
        }

        post_item_holder.avatarView.setOnClickListener(new ProfileClickListener(this, userId, isFriend));
        // Android keeps one click listener per view, so this one replaces the ProfileClickListener
        // set on the line above.
        post_item_holder.avatarView.setOnClickListener(new NameClickListener(this, userId, isFriend));
        // Rows without a picture hide the image view. Rows with one display postPic with "v2"
        // appended, while the click listener keeps the plain postPic URL for the viewer.
        if(TextUtils.isEmpty(postPic))
            post_item_holder.postImageView.setVisibility(View.GONE);
        else {
            post_item_holder.postImageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(postPic + "v2", post_item_holder.postImageView, EDUApplication.iconOptions, new PostImageLoadListener(this, post_item_holder));
            post_item_holder.postImageView.setOnClickListener(new PostImageClickListener(this, postPic));
        }
        // Unless com.tencent.c.q.e(userName) returns true, a name longer than eight characters is
        // cut to its first eight plus "...". For example, a ten-character name shows eight
        // characters followed by the ellipsis.
        if(!com.tencent.c.q.e(userName) && userName.length() > 8) {
            post_item_holder.nameView.setText(userName.substring(0, 8) + "...");
        } else {
            post_item_holder.nameView.setText(userName);
        }
        post_item_holder.contentText.setText(postContent);
        post_item_holder.timeText.setText(TimeUtils.format(mContext, postCreateTime, 1));
        // The badge uses the row's gender: 2 shows avatar_boy and 1 shows avatar_girl, while other
        // values hide it.
        if (userGender == 2) {
            post_item_holder.genderBadge.setImageResource(R.drawable.avatar_boy);
            post_item_holder.genderBadge.setVisibility(View.VISIBLE);
        } else if (userGender == 1) {
            post_item_holder.genderBadge.setImageResource(R.drawable.avatar_girl);
            post_item_holder.genderBadge.setVisibility(View.VISIBLE);
        } else {
            post_item_holder.genderBadge.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Inflates a row and caches each child view in a PostViewHolder stored as the view's tag, so
     * lookups happen once per inflated row rather than on every bind. Inflating with a null parent
     * means the root's XML layout parameters are not applied by the inflater.
     */
    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.post_list_item, null);

        PostViewHolder holder = new PostViewHolder(this);
        holder.rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
        holder.picContainer = (FrameLayout) view.findViewById(R.id.container);
        holder.topIcon = (ImageView) view.findViewById(R.id.item_question_istops);
        holder.titleView = (TextView) view.findViewById(R.id.item_question_title);
        holder.levelView = (TextView) view.findViewById(R.id.item_question_level);
        holder.genderView = (ImageView) view.findViewById(R.id.item_question_gender);
        holder.contentView = (TextView) view.findViewById(R.id.item_question_content);
        holder.thumbView = (ImageView) view.findViewById(R.id.item_question_level_baohao);
        holder.replyIcon = (ImageView) view.findViewById(R.id.item_question_reply);
        holder.lastReplyView = (TextView) view.findViewById(R.id.item_question_last);
        holder.viewCountView = (TextView) view.findViewById(R.id.item_question_look);
        holder.supportCountView = (TextView) view.findViewById(R.id.like_count);
        holder.supportIconView = (ImageView) view.findViewById(R.id.like_iv);
        holder.nameView = (TextView) view.findViewById(R.id.name);
        holder.contentText = (TextView) view.findViewById(R.id.content);
        holder.timeText = (TextView) view.findViewById(R.id.timestamp);
        holder.headerLayout = (RelativeLayout) view.findViewById(R.id.header_layout);
        holder.postImageView = (ImageView) view.findViewById(R.id.image);
        holder.avatarView = (ImageView) view.findViewById(R.id.avatar);
        holder.replyView = (TextView) view.findViewById(R.id.item_title);
        holder.moreIcon = (ImageView) view.findViewById(R.id.comments_more);
        holder.friendLabel = (TextView) view.findViewById(R.id.item_question_look_me);
        holder.genderBadge = (ImageView) view.findViewById(R.id.name_from);
        holder.actionBar = (LinearLayout) view.findViewById(R.id.action_bar);
        holder.deleteIcon = (ImageView) view.findViewById(R.id.comments_delete);
        holder.topLabel = (TextView) view.findViewById(R.id.user_top_label);
        holder.friendIcon = (ImageView) view.findViewById(R.id.comments_add);
        holder.followIcon = (ImageView) view.findViewById(R.id.comments_follow);

        holder.avatarContainer = (LinearLayout) view.findViewById(R.id.avatar_container);
        holder.supportAvatar1 = (ImageView) view.findViewById(R.id.avatar_1);
        holder.supportAvatar2 = (ImageView) view.findViewById(R.id.avatar_2);
        holder.supportAvatar3 = (ImageView) view.findViewById(R.id.avatar_3);
        holder.supportAvatar4 = (ImageView) view.findViewById(R.id.avatar_4);
        // The four support avatars are also kept in order in a list, so they can be handled by
        // index 0 to 3.
        holder.supportAvatars = new ArrayList<ImageView>();
        holder.supportAvatars.add(holder.supportAvatar1);
        holder.supportAvatars.add(holder.supportAvatar2);
        holder.supportAvatars.add(holder.supportAvatar3);
        holder.supportAvatars.add(holder.supportAvatar4);
        holder.commentCountView = (TextView) view.findViewById(R.id.comments_tv);
        holder.shareCountView = (TextView) view.findViewById(R.id.like_tv);

        holder.commentContainer = (LinearLayout) view.findViewById(R.id.comments);
        holder.supportContainer = (LinearLayout) view.findViewById(R.id.like);

        holder.vipIcon = (ImageView) view.findViewById(R.id.vip_image);

        holder.divider = view.findViewById(R.id.post_divider);

        // getView reads this tag back to reach the cached views.
        view.setTag(holder);
        return view;
    }

    /**
     * Dispatches on the runtime type of the result object.
     */
    @Override
    public final void onSuccess(Object data) {
        // After a delete, the post is removed from CircleDataStore, the hosting activity is
        // finished if the context is one, and a toast is shown.
        if (data instanceof DeletePostModel) {
            String topicId = ((DeletePostModel) data).topicId;
            CircleDataStore.deletePost(mContext, topicId);
            if(mContext instanceof Activity)
                ((Activity) mContext).finish();
            ViewUtils.showToast(mContext, "\u5220\u9664\u6210\u529f");
        } else if(data instanceof SupportDetail) {
            this.supportDetail = (SupportDetailV2) data;
            this.supportDialog = new UserProfileDialog(mContext, supportDetail);
            supportDialog.setCanceledOnTouchOutside(true);
            supportDialog.setListener(this);
            supportDialog.show();
        } else if(data instanceof SupportAction) {
            this.supportDialog.onSupportClicked();
        }

    }

    /**
     * Failures from any request are dropped without feedback to the user.
     */
    @Override
    public final void onFailure(Object data) {}

    private FriendApi friendApi;
    private SupportDetailV2 supportDetail;
    private UserProfileDialog supportDialog;
    /**
     * Set by the three profile click listeners, with each tap replacing the previous handler.
     */
    SupportActionHandler followRequester;

    /**
     * Called from the profile dialog; each call builds a new FriendApi and registers this adapter
     * as its listener before sending the request.
     */
    @Override
    public final void onSupport(String userId) {
        friendApi = new FriendApi(mContext, 0);
        friendApi.setListener(this);
        friendApi.supportFriend(userId);
    }

    /**
     * Chat requests from the dialog are ignored.
     */
    @Override
    public final void onChat(String userId) {

    }

    /**
     * Requires the adapter context to be an Activity. finish only marks the activity to close, so
     * starting RankListActivity and setting the slide transition afterwards still take effect.
     */
    @Override
    public final void onFollowClicked() {
        Activity activity = (Activity) mContext;
        activity.finish();
        activity.startActivity(new Intent(activity, RankListActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_left);
    }
}
