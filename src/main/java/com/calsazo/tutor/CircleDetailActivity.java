/*
 * Shows one post with its author header, its images, a comment list, a reply box, and a like and
 * praise control, and keeps all of them in step with a local post store and a topic API. onCreate
 * either gets a post from a TopicApi request (notification extras) or takes the parcelled post,
 * preferring the stored copy, and then runs bindHeader, initInputView and loadComments in that
 * order. Comments come from a loader cursor, while TopicApi results for replies, deletes and page
 * loads all return through onSuccess and onFailure. A Timer submits queued praises every four
 * seconds until onDestroy cancels it. The static helpers take the activity as an argument so that
 * helper classes can reach its package-private fields.
 */
package com.calsazo.tutor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.adapter.PostListAdapter;
import com.calsazo.tutor.data.CircleCommentLoader;
import com.calsazo.tutor.data.CircleDataStore;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.CircleModel;
import com.calsazo.tutor.model.CreateReplyModel;
import com.calsazo.tutor.model.DeletePostModel;
import com.calsazo.tutor.model.DeleteReplyModel;
import com.calsazo.tutor.model.Post;
import com.calsazo.tutor.model.PraiseRequest;
import com.calsazo.tutor.model.TopicListModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.ShareManager;
import com.calsazo.tutor.util.SupportActionHandler;
import com.calsazo.tutor.util.TimeUtils;
import com.calsazo.tutor.widget.ActionBarCallback;
import com.calsazo.tutor.widget.ActionPopup;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.tutor.widget.InputView;
import com.calsazo.tutor.widget.ShareDialog;
import com.calsazo.util.ViewPool;
import com.calsazo.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 * Acts as its own click, loader, list-item, API-result and action-bar callback, so every TopicApi
 * call made here with setListener(this) reports back to onSuccess or onFailure below.
 */
public class CircleDetailActivity extends BaseFragmentActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener,
        ApiListener, ActionBarCallback {

    /**
     * Static, so it outlives the instance that sets it; showShareDialog stores the post's share
     * link here and onActivityResult reads it to build the share message.
     */
    public static String shareUrl;
    RelativeLayout bottomBar;
    ActionPopup popupMenu;
    Context context;
    String cachedId;
    /**
     * Size in pixels of one praise-burst image, computed in onCreate as 60 dp times the screen
     * density, and also used to centre each burst on the touch point.
     */
    int iconSize;
    String topicId;
    /**
     * Starts as an empty model so onCreate can read userId even on the notification path, where
     * the real post is fetched asynchronously.
     */
    CircleModel circleModel = new CircleModel();
    /**
     * Holds ImageViews for the praise burst to reuse; showPraiseBurst creates a new view whenever
     * poll returns null.
     */
    ViewPool<ImageView> imagePool;
    private RelativeLayout headerView;
    LinearLayout emptyView;
    TextView praiseCountView;
    private ImageView headerImage;
    private LinearLayout picContainer;
    PullToRefreshListView listView;
    private TextView commentCountView;
    ImageView postImage;
    public RelativeLayout inputContainer;
    SupportActionHandler activityHelper;
    /**
     * Reply under construction; onSend fills it, and it is replaced with a fresh Post after each
     * send, reset or comment-count update.
     */
    private Post replyPost = new Post();
    PostListAdapter commentAdapter;
    /**
     * Both extras branches of onCreate set this to true; bindHeader shows the empty view only
     * while it is still false.
     */
    private Boolean fromNotification = false;
    public boolean busy = false;
    boolean fromCircleComment;
    /**
     * Direction codes compared by loadPage: pageFirst reloads from the newest comments and
     * pageLast pages further back.
     */
    int pageFirst = 1;
    int pageLast = 2;
    /**
     * Set after a reply is created so that the next successful TopicListModel scrolls the list to
     * the first comment once, then clears.
     */
    private boolean hasPendingReply = false;
    /**
     * Display prefix such as "Name: " put into the input when replying to a comment; onSend keeps
     * the reply target only while the typed text still starts with it.
     */
    private String replyPrefix;
    private int[] selectedIds = {};
    /**
     * Allows only one loadTopics request at a time; it is cleared only when a TopicListModel
     * arrives in onSuccess or onFailure.
     */
    private boolean isRequesting = false;
    /**
     * showPraiseBurst indexes this with random.nextInt(10), so it must keep at least ten entries.
     */
    int[] burstIcons = {R.drawable.circle_praise_image_burst1, R.drawable.circle_praise_image_burst2,
            R.drawable.circle_praise_image_burst3, R.drawable.circle_praise_image_burst4, R.drawable.circle_praise_image_burst5,
            R.drawable.circle_praise_image_burst6, R.drawable.circle_praise_image_burst7, R.drawable.circle_praise_image_burst8,
            R.drawable.circle_praise_image_burst9, R.drawable.circle_praise_image_burst10,};
    /**
     * Final rotation angles for a burst image, also indexed with nextInt(10), so ten entries are
     * needed here too.
     */
    float[] burstRotations = {-50f, -40f, -30f, -20f, -10f, 10f, 20f, 30f, 40f, 50f};
    ImageView supportIcon;
    TextView upCountView;
    /**
     * Used as both the initial delay and the period of the praise-submit timer, in milliseconds.
     */
    private final int REFRESH_INTERVAL = 4000;// 点赞同步间隔
    boolean isImageSingle = false;
    /**
     * Filled by bindHeader with the image_url, content and topic_id keys that showShareDialog
     * reads when the share button is pressed.
     */
    Bundle shareBundle;

    AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
    private CircleCallback adapterListener;
    boolean showKeyboard = false;
    public InputView inputView;
    ArrayList<PraiseRequest> praiseList;
    HashMap<String, Integer> indexMap;
    /**
     * toggleSupport does nothing while this is true.
     */
    boolean isVoting = false; // 正在点赞
    long firstTapTime = 0;
    long secondTapTime = 0;
    Handler handler = new PraiseResultHandler(this);

    /**
     * Builds a new adapter around each cursor the loader delivers instead of swapping it into an
     * existing one, and passes it the callback that handles row actions.
     */
    @Override
    public void onLoadFinished(Loader loader, Object object) {
        Cursor cursor = (Cursor) object;
        commentAdapter = new PostListAdapter(CircleDetailActivity.this, cursor, CircleCommentLoader.COLUMNS, selectedIds, circleModel);
        commentAdapter.setActionListener(adapterListener);
        listView.setAdapter(commentAdapter);
        // Opening from a comment jumps to list position 2, the first comment row after the list's
        // own header and headerView; onItemClick subtracts the same offset of 2.
        if (fromCircleComment) {
            if (commentAdapter.getCount() > 0) {
                ListView innerListView = listView.getRefreshableView();
                innerListView.setSelection(2);
            }
        }
    }

    /**
     * Parent layout for the floating praise images; bindHeader also attaches a global-layout
     * listener to it.
     */
    RelativeLayout animationContainer;

    @Override
    public int titleRes() {
        return R.string.view_post;
    }

    @Override
    public void onRightClicked() {
        showPopupMenu();
    }

    @Override
    public int rightBtnRes() {
        return R.drawable.mainpage_more_press;
    }

    @Override
    public int rightBtnClickRes() {
        return R.drawable.mainpage_more_normal;
    }

    private ImageView backButton;
    private TextView titleView;
    private ImageView shareButton;
    private ImageView moreButton;
    private TextView hiddenTitleView;

    /**
     * Returns false because this screen uses its own back, title, share and more views, which
     * onCreate looks up and wires.
     */
    @Override
    public boolean showActionBarLayout() {
        return false;
    }

    /**
     * Offers one menu entry for the post's author and a different one for anyone else; the author
     * test needs both user ids to be non-null and equal. The popup is anchored to the more button
     * and kept in popupMenu so that clearPopupMenu can drop it.
     */
    private void showPopupMenu() {
        ArrayList<String> strings = new ArrayList<String>();
        if (UserPrefs.getUserId(this) != null && circleModel.userId != null
                && UserPrefs.getUserId(this).equals(circleModel.userId)) {
            strings.add("");
        } else {
            strings.add("");
        }
        ArrayList<Integer> integers = new ArrayList<Integer>();
        popupMenu = ActionPopup.show(this, itemClickListener, strings, integers, 0, moreButton, R.drawable.action_popup_item_selector, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this call comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_detail_view);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;
        // For example, a density of 2.0 gives an iconSize of 120 pixels.
        iconSize = (int) (60 * density);
        context = this;
        praiseList = new ArrayList<PraiseRequest>();
        indexMap = new HashMap<String, Integer>();
        inputContainer = (RelativeLayout) findViewById(R.id.layout_input);
        imagePool = new ViewPool<ImageView>();
        bottomBar = (RelativeLayout) findViewById(R.id.layout_bottom);

        backButton = (ImageView) findViewById(R.id.button_action_back);
        titleView = (TextView) findViewById(R.id.textview_action_title);
        shareButton = (ImageView) findViewById(R.id.button_action_right2_share);
        moreButton = (ImageView) findViewById(R.id.button_action_right1_more);
        hiddenTitleView = (TextView) findViewById(R.id.textview_action_hidden_title);

        backButton.setOnClickListener(this);
        hiddenTitleView.setVisibility(View.GONE);
        titleView.setText("");
        shareButton.setImageResource(R.drawable.button_action_share);
        shareButton.setOnClickListener(this);
        moreButton.setImageResource(R.drawable.more_normal);
        moreButton.setOnClickListener(this);
        adapterListener = new CircleRefreshCallback(this);
        Bundle data = getIntent().getExtras();
        // 通知栏过来的 只需要 id 去查询
        if (data != null && data.containsKey("fromNotification")) {
            fromNotification = true;
            String topic_id = data.getString("topic_id");
            showKeyboard = data.getBoolean("keyboard");
            fromCircleComment = data.getBoolean("isFromCircleComment");
            // The header and input are not bound here; the callback receives the topic id and
            // handles the loaded post itself.
            TopicApi api = new TopicApi(CircleDetailActivity.this);
            api.setListener(new TopicLoadCallback(this, topic_id));
            api.loadTopicReplies(topic_id, true, 0);
        } else if (data != null) {// 从列表过来的 直接显示
            fromNotification = true;
            circleModel = data.getParcelable("object");
            CircleModel storedModel = CircleDataStore.getPost(this, circleModel.postId);
            // A post that isn't in the local store keeps the copy the list handed over.
            if (storedModel != null) circleModel = storedModel;
            showKeyboard = data.getBoolean("keyboard");
            fromCircleComment = data.getBoolean("isFromCircleComment");
            if (circleModel != null)
                topicId = circleModel.postId;
            // Order matters: bindHeader creates listView, which initInputView hands to InputView,
            // and onLoadFinished later sets the adapter on it.
            bindHeader(circleModel);
            initInputView();
            loadComments();
        }
        String myUserId = UserPrefs.getUserId(context);
        String topicUserId = circleModel.userId;
        // The right action-bar button is hidden for the post's own author and for any post that
        // carries a title.
        if (myUserId != null && topicUserId != null && myUserId.equals(topicUserId)) {
            mRightBtn.setVisibility(View.GONE);
        }
        if (circleModel != null && !TextUtils.isEmpty(circleModel.title)) {
            mRightBtn.setVisibility(View.GONE);
        }
        refreshTimer = new Timer();
        // Runs PraiseSubmitTask on the timer thread four seconds after start and every four
        // seconds after that; onDestroy cancels it and then runs the task once more.
        refreshTimer.schedule(new PraiseSubmitTask(this), REFRESH_INTERVAL, REFRESH_INTERVAL);
    }

    /**
     * Needs listView and circleModel.postId to be set, so it runs only after bindHeader;
     * registering this as send listener routes the send button to onSend.
     */
    final void initInputView() {
        inputView = new InputView(this, inputContainer, "1", listView, showKeyboard, circleModel.postId);
        inputView.setSendListener(this);
        inputView.setHintAndButtonText("", "");

    }

    /**
     * With init true it asks for the newest replies; with init false it asks for replies older
     * than the given time, which loadPage takes from the last loaded row. A call made while a
     * request is in flight is dropped, not queued.
     */
    final void loadTopics(String topicId, boolean init, long time) {
        if (!isRequesting) {
            isRequesting = true;
            TopicApi api = new TopicApi(this);
            api.setListener(this);
            api.loadTopicReplies(topicId, init, time);
        }
    }

    /**
     * Finds and fills the header views from the given model and adds the header to the list; it
     * also configures listView itself, so it must run before anything that uses the list.
     */
    @SuppressLint("InflateParams")
    private void bindHeader(CircleModel circleModel) {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        // BOTH enables pull-down refresh and pull-up loading, handled by the refresh and last-item
        // listeners set below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        animationContainer = (RelativeLayout) findViewById(R.id.layout_animation_container);
        animationContainer.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        listView.setOnRefreshListener(new CircleRefreshListener(this));
        listView.setOnLastItemVisibleListener(new CircleLoadMoreListener(this));
        listView.setOnItemClickListener(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because it becomes a list header view, hence the lint
        // suppression.
        headerView = (RelativeLayout) inflater.inflate(R.layout.circle_detail_header, null);

        FrameLayout header = (FrameLayout) headerView.findViewById(R.id.layout_header);
        ImageView circle_header_image = (ImageView) headerView.findViewById(R.id.circle_header_image);
        final RelativeLayout circle_info_header = (RelativeLayout) headerView.findViewById(R.id.circle_info_header);
        emptyView = (LinearLayout) headerView.findViewById(R.id.layout_empty);
        if (!fromNotification) {
            emptyView.setVisibility(View.VISIBLE);
        }
        headerView.findViewById(R.id.group_icon);
        LinearLayout layout_support = (LinearLayout) headerView.findViewById(R.id.layout_support);
        picContainer = (LinearLayout) headerView.findViewById(R.id.image_container);
        headerImage = (ImageView) headerView.findViewById(R.id.image_icon);
        praiseCountView = (TextView) headerView.findViewById(R.id.textview_image_count);
        TextView userNameView = (TextView) headerView.findViewById(R.id.textview_detail_username);
        TextView titleTextView = (TextView) headerView.findViewById(R.id.textview_action_title);

        TextView grade = (TextView) headerView.findViewById(R.id.textview_detail_grade);
        TextView textTextView = (TextView) headerView.findViewById(R.id.textview_detail_text);
        ImageView picsTxt = (ImageView) headerView.findViewById(R.id.circle_header_pics_txt);

        supportIcon = (ImageView) headerView.findViewById(R.id.image_support);
        // Captured from this model at bind time, so a share uses the values shown in the header.
        shareBundle = new Bundle();
        shareBundle.putString("image_url", circleModel.postPic);
        shareBundle.putString("content", circleModel.postContent);
        shareBundle.putString("topic_id", circleModel.postId);

        // 多图处理
        final ArrayList<ImageView> multiImages = new ArrayList<ImageView>();
        LinearLayout multi_image_container = (LinearLayout) headerView.findViewById(R.id.multi_image_container);
        ImageView multi_image1 = (ImageView) headerView.findViewById(R.id.multi_image1);
        ImageView multi_image2 = (ImageView) headerView.findViewById(R.id.multi_image2);
        ImageView multi_image3 = (ImageView) headerView.findViewById(R.id.multi_image3);
        ImageView multi_image4 = (ImageView) headerView.findViewById(R.id.multi_image4);
        multiImages.add(multi_image1);
        multiImages.add(multi_image2);
        multiImages.add(multi_image3);
        multiImages.add(multi_image4);
        ImageView imageTop = (ImageView) headerView.findViewById(R.id.circle_header_image_top);
        ImageView imageFriend = (ImageView) headerView.findViewById(R.id.circle_header_image_friend);
        layout_support.setOnClickListener(new PraiseClickListener(this, circleModel));
        postImage = (ImageView) headerView.findViewById(R.id.image);

        TextView schoolName = (TextView) headerView.findViewById(R.id.school_name);
        TextView schoolContent = (TextView) headerView.findViewById(R.id.school_content);
        final TextView textViewNoComments = (TextView) headerView.findViewById(R.id.text_no_comments);

        TextView time = (TextView) headerView.findViewById(R.id.time);
        time.setText(TimeUtils.format(context, circleModel.postCreateTime, 1));
        upCountView = (TextView) headerView.findViewById(R.id.group_count);

        LinearLayout layout_reload = (LinearLayout) headerView.findViewById(R.id.layout_reload);
        layout_reload.setOnClickListener(new ReloadClickListener(this));

        LinearLayout layout_up = (LinearLayout) headerView.findViewById(R.id.layout_up);
        layout_up.setOnClickListener(new ScrollToTopClickListener(this));

        if (!TextUtils.isEmpty(circleModel.title)) {
            titleTextView.setText(circleModel.title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        // A count of zero and any other count are both shown visibly; only the text differs.
        if (circleModel.postUpCount == 0) {
            upCountView.setVisibility(View.VISIBLE);
            upCountView.setText("0");
        } else {
            upCountView.setVisibility(View.VISIBLE);
            upCountView.setText(circleModel.postUpCount + "");
        }

        commentCountView = (TextView) headerView.findViewById(R.id.tv_comment_count);

        if (TextUtils.isEmpty(circleModel.postContent)) {
            textTextView.setVisibility(View.GONE);
        } else {
            textTextView.setVisibility(View.VISIBLE);
        }
        if (circleModel.postCommentCount == 0) {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText("0");
        } else {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(circleModel.postCommentCount + "");
        }
        ImageView genderImageView = (ImageView) headerView.findViewById(R.id.circle_item_gender);
        // Gender 2 gets the female icon and default avatar, 1 gets the male ones, and any other
        // value hides the gender icon.
        if (circleModel.userGender == 2) {
            genderImageView.setImageResource(R.drawable.gender_female);
            postImage.setBackgroundResource(R.drawable.default_avatar_female);
            genderImageView.setVisibility(View.VISIBLE);
        } else if (circleModel.userGender == 1) {
            genderImageView.setImageResource(R.drawable.gender_male);
            postImage.setBackgroundResource(R.drawable.default_avatar_male);
            genderImageView.setVisibility(View.VISIBLE);
        } else {
            genderImageView.setImageResource(R.drawable.gender_male);
            genderImageView.setVisibility(View.GONE);
        }
        if (imageFriend != null) {
            if (circleModel.is_friend != null && circleModel.is_friend.equals("true"))
                imageFriend.setVisibility(View.VISIBLE);
            else
                imageFriend.setVisibility(View.GONE);
        }
        if (imageTop != null) {
            if (circleModel.topType == 5)
                imageTop.setVisibility(View.VISIBLE);
            else
                imageTop.setVisibility(View.GONE);
        }
        UserPrefs.getUserId(CircleDetailActivity.this);
        // Names longer than 8 characters are cut to their first 8 followed by "...", so a
        // 10-character name shows 8 characters and then the dots.
        if (!com.tencent.c.q.e(circleModel.userName) && circleModel.userName.length() > 8) {
            userNameView.setText(circleModel.userName.substring(0, 8) + "...");
        } else {
            userNameView.setText(circleModel.userName);
        }
        grade.setText(circleModel.userGrade);
        circle_info_header.setOnClickListener(new UserInfoClickListener(this));

        // With no avatar URL the default avatar follows the gender codes above; otherwise the
        // image loader fetches the avatar asynchronously.
        if (TextUtils.isEmpty(circleModel.userAvatar)) {
            if (circleModel.userGender == 2)
                circle_header_image.setImageResource(R.drawable.default_avatar_female);
            else if (circleModel.userGender == 1) {
                circle_header_image.setImageResource(R.drawable.default_avatar_male);
            } else {
                circle_header_image.setImageResource(R.drawable.default_avatar);
            }
        } else {
            ImageLoader.getInstance().displayImage(circleModel.userAvatar, circle_header_image, EDUApplication.listOptions, null);
        }

        // 多图处理位置
        String backImage_url = circleModel.imageUrls;
        List<String> images_list = new ArrayList<String>();
        StringBuffer urls = new StringBuffer();
        urls.append(backImage_url);
        // imageUrls is parsed as a bracketed list: "[u1, u2]" loses its first and last characters
        // to become "u1, u2", and splitting on ", " gives u1 and u2. A null value or one of 2
        // characters or fewer, such as "[]", leaves the list empty.
        if (urls.length() > 2 && backImage_url != null && backImage_url.length() > 2) {
            urls.deleteCharAt(backImage_url.length() - 1);
            urls.deleteCharAt(0);
            String[] array = urls.toString().split(", ");
            for (int i = 0; i < array.length; i++) {
                images_list.add(array[i].trim());
            }
        }

        // Two or more URLs use the four-slot grid; with five or more only the first four show, and
        // unused slots are INVISIBLE so the grid keeps its layout.
        if (images_list.size() > 1) {
            isImageSingle = false;
            postImage.setVisibility(View.GONE);
            picContainer.setVisibility(View.GONE);
            multi_image_container.setVisibility(View.VISIBLE);
            int size = images_list.size();
            for (int i = 0; i < 4; i++) {
                ImageView imageView = multiImages.get(i);
                if (i < size) {
                    imageView.setVisibility(View.VISIBLE);
                    String url = images_list.get(i);
                    ViewUtils.loadImage(url, imageView, EDUApplication.rgbImageOptions);
                    imageView.setOnClickListener(new ImageClickListener(this, url));
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        } else if (images_list.size() == 1 || !TextUtils.isEmpty(circleModel.postPic)) {
            isImageSingle = true;

            multi_image_container.setVisibility(View.GONE);
            postImage.setVisibility(View.VISIBLE);
            picContainer.setVisibility(View.VISIBLE);
            String url = "";
            if (images_list.size() == 1) {
                url = images_list.get(0);
            } else if (!TextUtils.isEmpty(circleModel.postPic)) {
                url = circleModel.postPic;
            }
            ViewUtils.loadImage(url, postImage, EDUApplication.rgbImageOptions);


            // Only the single-image layout gets this touch listener on the picture.
            postImage.setOnTouchListener(new PraiseTouchListener(this));

        } else {
            isImageSingle = false;

            postImage.setVisibility(View.GONE);
            multi_image_container.setVisibility(View.GONE);
        }

        if (com.tencent.c.q.e(circleModel.userSchool)) {
            schoolName.setText("");
        } else {
            schoolName.setText(circleModel.userSchool);
        }

        if (com.tencent.c.q.e(circleModel.userGrade)) {
            schoolContent.setText("");
        } else {
            schoolContent.setText(circleModel.userGrade);
        }
        // Sets the same count as the branch above, reading postUpCount again.
        upCountView.setText(String.valueOf(circleModel.postUpCount));
        textTextView.setText(circleModel.postContent);

        // Any isSupport value other than 0 shows the pressed icon.
        if (circleModel.isSupport == 0) {
            supportIcon.setImageResource(R.drawable.circle_item_support_normal);
        } else {
            supportIcon.setImageResource(R.drawable.circle_item_support_pressed);
        }
        praiseCountView.setText(LoginUtil.formatCount(circleModel.postPraiseCount));
        textViewNoComments.setVisibility(View.GONE);
        header.setOnClickListener(new HeaderClickListener(this, circleModel));
        // Added as a list header, which shifts adapter rows by the offset that onItemClick and
        // onLoadFinished account for.
        listView.getRefreshableView().addHeaderView(headerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer thread would keep this activity alive; praises given since its last run are
        // still sent.
        refreshTimer.cancel();
        // Runs on the calling thread after the timer is cancelled, so the final submission cannot
        // overlap a timer run.
        new PraiseSubmitTask(this).run();
    }

    /**
     * Clears both the on-screen draft and the cached reply id and prefix for this post, so
     * reopening the post does not restore an old reply target.
     */
    public final void resetInput() {
        inputView.reset(true);
        UserPrefs.remove(this, replyCacheKey());
        UserPrefs.remove(this, prefixCacheKey());
        replyPrefix = "";
        replyPost = new Post();
        replyPost.reply_id = "";
    }

    /**
     * Decides whether the text is a reply to a comment or a top-level comment. For example, with
     * prefix "Ann: " (trimmed to "Ann:"), the content "Ann: hi" keeps reply_id, or restores it
     * from the cache if it is empty, while "hi" sends with reply_id "". The result arrives in
     * onSuccess as a CreateReplyModel.
     */
    @Override
    public final void onSend() {
        TopicApi api = new TopicApi(this);
        api.setListener(this);
        replyPost._id = circleModel.postId;
        replyPost.content = inputView.content;
        replyPost.image_url = inputView.submitText;
        // After saveAndFinish and a reopening, the field is empty and the prefix comes back from
        // preferences.
        if (TextUtils.isEmpty(replyPrefix)) {
            replyPrefix = UserPrefs.getString(this, prefixCacheKey());
        }
        replyPrefix = replyPrefix.trim();
        if (!TextUtils.isEmpty(replyPrefix) && replyPost.content.startsWith(replyPrefix)) {
            if (replyPost.reply_id == null || "" == replyPost.reply_id) {
                replyPost.reply_id = UserPrefs.getString(this, replyCacheKey());
            }
        } else {
            replyPost.reply_id = "";
        }

        api.createReply(replyPost);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The input view sees every result first; the share and contact handling below runs after
        // it.
        inputView.onActivityResult(requestCode, resultCode, data);

        // weiboShare is a one-shot flag that is reset after forwarding, so a later result is not
        // treated as a share again.
        if (AppConfig.weiboShare) {
            String mShareStr = "这个帖子超级赞，快来感受下！" + shareUrl;
            ShareManager share = ShareManager.getInstance(context);
            share.onActivityResult(requestCode, resultCode, data, mShareStr);
            AppConfig.weiboShare = false;
        }

        String phoneNumber = null;
        // Request code 90 returns a picked contact, whose phone number is used to open an SMS with
        // the share text.
        if (requestCode == 90) {
            String mShareStr = "这个帖子超级赞，快来感受下！" + shareUrl;

            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();

                Cursor cursor = this.managedQuery(contactData, null, null, null, null);
                if (cursor.moveToFirst()) {
                    // HAS_PHONE_NUMBER is "1" for contacts that have a phone number, which is
                    // mapped here to true.
                    Boolean hasPhone =
                            Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                                    .equalsIgnoreCase("1") ? "true" : "false");
                    if (hasPhone) {
                        String id = cursor.getString(cursor.getColumnIndex(""));
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                        // If the contact has several numbers, the loop leaves phoneNumber holding
                        // the last one the cursor returns.
                        while (phones.moveToNext()) {
                            phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phones.close();
                    }
                }
            }
            // Without a number no SMS is started; a failure to start the SMS activity is reported
            // to analytics and shown as a toast.
            if (phoneNumber != null) {
                try {
                    Intent sms_intent = new Intent();
                    Uri uri = Uri.parse("smsto:" + phoneNumber);
                    sms_intent.setData(uri);
                    sms_intent.putExtra("sms_body", mShareStr);
                    startActivity(sms_intent);

                } catch (Exception e) {
                    MobclickAgent.reportError(context, "CircleDetailActivity share by sms not success");
                    ViewUtils.showToast(context, "");
                }
            }
        }
    }

    /**
     * initLoader reuses an existing loader with id 0x05 if one exists, so a repeated call returns
     * the current cursor rather than querying again.
     */
    final void loadComments() {
        getSupportLoaderManager().initLoader(0x05, null, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Uses the application context so the loader does not hold a reference to this activity.
        return new CircleCommentLoader(this.getApplicationContext(), 4, circleModel.postId);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Releases the adapter's cursor when the loader's data is no longer valid.
        commentAdapter.swapCursor(null);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // List position 2 maps to adapter row 0 because of the two header rows above the comments.
        Cursor cursor = (Cursor) commentAdapter.getItem(position - 2);
        String userId = UserPrefs.getUserId(this);

        if (cursor != null && !cursor.isClosed()) {
            String name = cursor.getString(cursor.getColumnIndex("userId"));
            String replyId = cursor.getString(cursor.getColumnIndex("postId"));
            String replyUserName = cursor.getString(cursor.getColumnIndex("userName"));

            // Tapping your own comment asks whether to delete it; tapping someone else's makes the
            // next send a reply to that comment, with "Name: " put into the input.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(name)) {
                if (name.equals(userId)) {
                    ReplyDeleteConfirmListener listener = new ReplyDeleteConfirmListener(this, replyId);
                    new ConfirmDialog(this, getResources().getString(R.string.reminder),
                            getResources().getString(R.string.confirm_delete_reply), getResources().getString(R.string.common_delete),
                            listener).show();
                    ViewUtils.hideKeyboard(this, listView.getRefreshableView());
                } else {
                    replyPost.reply_id = replyId;
                    this.replyPrefix = "" + replyUserName + ": ";
                    inputView.setText(replyPrefix);
                    focusInput();
                }
            } else {
                // Nothing happens if either user id is missing.
                Logger.warn("CircleDetailActivity", "userId null");
            }
        }
    }

    public final void focusInput() {
        ViewUtils.showKeyboard(this, inputView.editText);
    }

    public final void hideKeyboard() {
        ViewUtils.hideKeyboard(this, listView.getRefreshableView());
    }

    /**
     * Dispatches on the result type. For each reply or post write, the local store is updated
     * before the UI. The last argument to updateCount is false to add one comment and true to
     * remove one, matching toggleSupport's use of it.
     */
    @Override
    public final void onSuccess(Object object) {
        if (object instanceof CreateReplyModel) {
            // Reloads the first page so the new reply appears; hasPendingReply makes that load
            // scroll to the comments.
            hasPendingReply = true;
            loadTopics(circleModel.postId, true, 0);
            updateCommentCount(CircleDataStore.updateCount(this, circleModel.postId, "postCommentCount", false));
            resetInput();

        } else if (object instanceof DeleteReplyModel) {
            DeleteReplyModel topicCell = (DeleteReplyModel) object;
            updateCommentCount(CircleDataStore.updateCount(this, circleModel.postId, "postCommentCount", true));
            CircleDataStore.deletePost(CircleDetailActivity.this, topicCell.topicId);

            runOnUiThread(new EmptyViewUpdater(this));
            ViewUtils.showToast(context, "");
        } else if (object instanceof DeletePostModel) {
            DeletePostModel topicCell = (DeletePostModel) object;
            CircleDataStore.deletePost(CircleDetailActivity.this, topicCell.topicId);
            // The post itself is gone, so the screen closes after the local copy is removed.
            finish();
            ViewUtils.showToast(context, "");
        } else if (object instanceof TopicListModel) {

            // Clearing isRequesting and ending the refresh animation come before the status check
            // so that a rejected load still unblocks loadTopics.
            isRequesting = false;
            listView.onRefreshComplete();
            TopicListModel listModel = (TopicListModel) object;
            if (listModel.status != 0) {
                ViewUtils.showToast(context, listModel.msg);
                return;
            }

            runOnUiThread(new EmptyStateRunnable(this, listModel));

            if (hasPendingReply) {
                ListView list = listView.getRefreshableView();
                list.setSelection(2);
                hasPendingReply = false;
                Logger.e("", "" + commentAdapter.getCount());
            }
        }
    }

    /**
     * Also clears the reply target and the input, so any count change ends reply mode; the given
     * count is copied into circleModel so the header and model agree.
     */
    private void updateCommentCount(int commentCount) {
        commentAdapter.notifyDataSetChanged();
        ViewUtils.hideKeyboard(CircleDetailActivity.this, listView);
        replyPost = new Post();
        inputView.reset(true);
        replyPost.reply_id = null;
        circleModel.postCommentCount = commentCount;
        if (circleModel.postCommentCount == 0) {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText("0");
        } else {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(circleModel.postCommentCount + "");
        }
    }

    @Override
    public final void onFailure(Object object) {
        // Only page loads are handled on failure; other failed calls leave the UI unchanged.
        if (object instanceof TopicListModel) {
            isRequesting = false;
            listView.onRefreshComplete();
            TopicListModel listModel = (TopicListModel) object;
            ViewUtils.showToast(context, listModel.msg);
        }
    }

    /**
     * 分享按钮点击，显示分享选项
     */
    protected final void showShareDialog(Bundle data) {
        // A missing image or content becomes "", and the share link is built from the topic id and
        // stored in the static shareUrl for onActivityResult.
        String url = data.getString("image_url");
        String title = data.getString("content");
        shareUrl = "http://webapi.tutorapp.example/api/share_topic/" + data.getString("topic_id");
        String mShareImgUrl = (TextUtils.isEmpty(url)) ? "" : url;
        String mShareTemp = (TextUtils.isEmpty(title)) ? "" : title;

        ShareDialog dialog = new ShareDialog(CircleDetailActivity.this, "", 3, mShareTemp, mShareImgUrl, shareUrl);
        dialog.show();
        dialog.setTipText("好东西要分享，好朋友更亲近");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_action_back:
                saveAndFinish();
                break;
            case R.id.button_action_right1_more:
                showPopupMenu();
                break;
            case R.id.button_action_right2_share:
                showShareDialog(shareBundle);
                break;
            default:
                break;
        }
    }

    private Timer refreshTimer;
    private DisplayMetrics displayMetrics;
    private float density;

    @Override
    public void onLeftClicked() {
        saveAndFinish();
    }

    @Override
    public void onBackPressed() {
        saveAndFinish();
    }

    /**
     * Back from the button, the action bar or the system all go through here, so the draft and the
     * reply target are always saved before finishing.
     */
    private void saveAndFinish() {
        if (inputView != null) {
            inputView.saveDraft();
        }
        // Stored under per-post keys so that onSend on the same post can restore who was being
        // replied to.
        UserPrefs.putString(this, replyCacheKey(), replyPost.reply_id);
        UserPrefs.putString(this, prefixCacheKey(), replyPrefix);
        finish();
    }

    /**
     * One key per post, for example "CacheKey_ReplyId42" for post id 42; resetInput removes it.
     */
    private String replyCacheKey() {
        return "CacheKey_ReplyId" + circleModel.postId;
    }

    private String prefixCacheKey() {
        return "CacheKey_PrefixComment" + circleModel.postId;
    }

    // 点赞飘散动画
    static void showPraiseBurst(CircleDetailActivity activity, float x, float y) {
        // A pooled view keeps its earlier layout params, so only the margins are updated;
        // subtracting half of iconSize centres the image on (x, y), e.g. x = 300 with iconSize 120
        // gives leftMargin 240.
        ImageView view = activity.imagePool.poll();
        Random random = new Random();
        if (view == null) {
            view = new ImageView(activity.context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.iconSize, activity.iconSize);
            params.leftMargin = (int) x - activity.iconSize / 2;
            params.topMargin = (int) y - activity.iconSize / 2;
            view.setLayoutParams(params);
            view.setImageResource(activity.burstIcons[random.nextInt(10)]);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.leftMargin = (int) x - activity.iconSize / 2;
            params.topMargin = (int) y - activity.iconSize / 2;
            view.setImageResource(activity.burstIcons[random.nextInt(10)]);
        }
        activity.animationContainer.addView(view);
        com.nineoldandroids.animation.ObjectAnimator fadeIn = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 0.8F});
        fadeIn.setDuration(500L);
        com.nineoldandroids.animation.ObjectAnimator scaleInX = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.0F, 1.2F, 1.0F});
        scaleInX.setDuration(500L);
        com.nineoldandroids.animation.ObjectAnimator scaleInY = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.0F, 1.2F, 1.0F});
        scaleInY.setDuration(500L);
        com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, random.nextInt(400) - 200}).setDuration(1500L);
        com.nineoldandroids.animation.ObjectAnimator fadeHalf = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", new float[]{0.8F, 0.3F});
        fadeHalf.setDuration(1500L);
        com.nineoldandroids.animation.ObjectAnimator scaleOutX = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.0F});
        scaleOutX.setDuration(300L);
        com.nineoldandroids.animation.ObjectAnimator scaleOutY = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 0.0F});
        scaleOutY.setDuration(300L);
        com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", new float[]{0.3F, 0.0F}).setDuration(300L);
        com.nineoldandroids.animation.ObjectAnimator rotate = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0F, activity.burstRotations[random.nextInt(10)]});
        rotate.setDuration(500L);
        com.nineoldandroids.animation.ObjectAnimator moveUp = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationY",
                new float[]{0.0F, -(random.nextInt((int) (y / 2.0F)) + 2.0F * y / 3.0F)});
        moveUp.setInterpolator(new AccelerateInterpolator());
        moveUp.setDuration(2000L);
        AnimatorSet animatorSet = new AnimatorSet();
        // Timeline: fade-in and scale-in take 0 to 500 ms alongside a 2000 ms rise, rotation and
        // half-fade run 500 to 2000 ms, and the 300 ms shrink starts when the rise ends, giving
        // about 2300 ms in total.
        animatorSet.play(fadeIn).with(scaleInX).with(scaleInY).with(moveUp);
        animatorSet.play(rotate).with(fadeHalf).after(fadeIn);
        animatorSet.play(scaleOutX).with(scaleOutY).after(moveUp);
        animatorSet.start();
        animatorSet.addListener(new AnimationRemoveListener(activity, view, activity.animationContainer));
    }

    // pageFirst 刷新, pageLast 加载更多
    static void loadPage(CircleDetailActivity activity, int direction) {
        if (direction != activity.pageFirst) {
            if (direction != activity.pageLast) {
                return;
            }
            if (activity.commentAdapter.getCount() > 0) {
                Cursor item = (Cursor) activity.commentAdapter.getItem(activity.commentAdapter.getCount() - 1);
                long time = item.getLong(item.getColumnIndex("postCreateTime"));
                activity.loadTopics(activity.circleModel.postId, false, time);
                return;
            }
        }
        activity.loadTopics(activity.circleModel.postId, true, 0L);
    }

    /**
     * Sends the batched praise list in one request, with results reported to the activity's
     * onSuccess and onFailure.
     */
    static void sendPraises(CircleDetailActivity activity, Context context, ArrayList list) {
        TopicApi api = new TopicApi(context);
        api.setListener(activity);
        api.praiseTopics(list);
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into DCIM/Camera on external storage, creating the
     * folder if needed, replacing any file with the same name, and then asking the media scanner
     * to index it.
     */
    static void saveImage(CircleDetailActivity activity, Bitmap bitmap) {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("");
        Logger.e("", format.format(date).toString());
        if (!new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera")
                .exists()) {
            new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera")
                    .mkdir();
        }
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator
                + "Camera" + File.separator + "" + format.format(date).toString() + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.flush();
            stream.close();
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
            activity.context.sendBroadcast(intent);
            ViewUtils.showToast(activity.context, "已保存到相册");
        } catch (FileNotFoundException e) {
            ViewUtils.showToast(activity.context, "");
            e.printStackTrace();
        } catch (IOException e) {
            ViewUtils.showToast(activity.context, "保存失败");
            // A write failure deletes the partly written file; closeQuietly in finally handles the
            // stream on every path.
            file.delete();
            e.printStackTrace();
        } finally {
            LoginUtil.closeQuietly(stream);
        }
    }

    static void showConfirmDialog(CircleDetailActivity activity, String value) {
        // Wraps the given value in the listener that acts when the dialog is confirmed.
        new ConfirmDialog(activity, "", "", "",
                new ConfirmClickListener(activity, value), (byte) 0).show();
    }

    // 本地先更新点赞状态和数量, 再提交
    static void toggleSupport(CircleDetailActivity activity, String postId, int type) {
        // type 1 means remove the like (support 0) and any other type means add it (support 1).
        if (!activity.isVoting) {
            int support;
            if (type == 1) {
                support = 0;
            } else {
                support = 1;
            }
            CircleModel model = CircleDataStore.getPost(activity, postId);
            // Proceeds only when the stored state differs from the target, so repeating the same
            // action does nothing. For example, isSupport 0 with type 2 stores 1 and adds one to
            // postUpCount.
            if ((model.isSupport != 1 || support != 1) && (model.isSupport != 0 || support != 0)) {
                CircleDataStore.setSupport(activity, postId, support);
                int count = CircleDataStore.updateCount(activity, postId, "postUpCount", support == 0);
                if (count == 0) {
                    activity.upCountView.setVisibility(View.VISIBLE);
                    activity.upCountView.setText("0");
                } else {
                    activity.upCountView.setVisibility(View.VISIBLE);
                    activity.upCountView.setText(String.valueOf(count));
                }
                activity.supportIcon.setImageResource(support == 0 ? R.drawable.circle_item_support_normal
                        : R.drawable.circle_item_support_pressed);
                // The local store, the header and circleModel are all updated before the request
                // is sent, so the UI shows the change at once.
                activity.circleModel.postUpCount = count;
                activity.circleModel.isSupport = support;
                TopicApi api = new TopicApi(activity);
                api.setListener(activity);
                api.supportTopic(postId, type);
            }
        }
    }

    /**
     * Returns null so that a caller can clear its own reference in the same expression.
     */
    static ActionPopup clearPopupMenu(CircleDetailActivity activity) {
        activity.popupMenu = null;
        return null;
    }

    /**
     * Lets code outside the activity bind the header once a post has loaded, as on the
     * notification path.
     */
    static void bindPost(CircleDetailActivity activity, CircleModel model) {
        activity.bindHeader(model);
    }

    /**
     * The delete result returns through this activity's onSuccess or onFailure.
     */
    static void requestDelete(CircleDetailActivity activity, String id) {
        TopicApi api = new TopicApi(activity);
        api.setListener(activity);
        api.deleteTopic(id);
    }

}
