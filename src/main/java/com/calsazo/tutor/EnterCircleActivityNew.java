/*
 * Hosts a three-tab topic browser inside a full-screen tab view and wires its header buttons to
 * navigation, a popup menu of the user's own lists, the message list and a new-post screen. Each
 * action that needs a signed-in user either opens its screen directly or starts login with a
 * request code. onActivityResult maps codes 101 to 105 back to the same screens after login, and
 * turns request 90, a picked contact, into an SMS share. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, while skipRefresh stops the first onResume after creation
 * from recounting the unread badge.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.event.CircleTabEvent;
import com.calsazo.tutor.event.TopicRefreshEvent;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.CircleConfigRequest;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.ShareManager;
import com.calsazo.tutor.widget.ActionPopup;
import com.calsazo.tutor.widget.CircleTabPageView;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The overridden base-class hooks supply drawables and click handling for header buttons, but
 * showActionBarLayout returns false, and the buttons wired in onCreate are looked up inside the
 * tab view's own hierarchy.
 */
public class EnterCircleActivityNew extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Inner RelativeLayout of the inflated layout; it is set in onCreate and cleared in onDestroy.
     */
    public RelativeLayout rootLayout = null;
    /** A customized tab host view */
    private CircleTabPageView tabPageView;

    /** The tab titles */
    private String[] tabTitles = new String[] {"热门 ", "新鲜", "小黄星"};

    /** Whether to skip the refresh actions */
    private boolean skipRefresh = false;

    private ImageView backButton;
    private TextView titleText;
    private ImageView filterButton;
    private ImageView newPostButton;
    private ImageView moreButton;
    /**
     * Holds this activity from onCreate until onDestroy nulls it; the login checks, preference
     * calls and share manager all receive it.
     */
    Context context;

    /**
     * The order of steps matters: the no-title feature is requested before super.onCreate and
     * setContentView, because Android rejects requestWindowFeature once content has been set, and
     * the header views can only be found after the tab view has been created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Remove the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Then set the custom view layout here
        ViewGroup rootView = (ViewGroup) View.inflate(this, R.layout.circle_activity_new, null);
        this.rootLayout = (RelativeLayout) rootView.findViewById(R.id.rootlayout);

        // Register to EventBus
        EventBus.getDefault().register(this);

        // Add the CircleTabPageView as the root view
        tabPageView = new CircleTabPageView(this, tabTitles);
        // MATCH_PARENT in both directions makes the tab view fill the whole root layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Index 0 puts the tab view first among the root's children, so it is drawn beneath the
        // children already declared in the layout.
        rootView.addView(tabPageView.getView(), 0, params);

        // Toggle to the default tab
        tabPageView.selectTab(0);

        setContentView(rootView);

        // These lookups search the tab view's hierarchy rather than the activity's, so each of
        // these ids must exist there, or the following setOnClickListener call throws a
        // NullPointerException.
        backButton = (ImageView) tabPageView.getView().findViewById(R.id.action_bar_back_button);
        backButton.setOnClickListener(this);
        titleText = (TextView) tabPageView.getView().findViewById(R.id.action_bar_title);
        filterButton = (ImageView) tabPageView.getView().findViewById(R.id.action_bar_right_btn);
        // The filter button is made visible explicitly; it opens the same popup menu as
        // onRightInnerClicked.
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setOnClickListener(this);
        moreButton = (ImageView) tabPageView.getView().findViewById(R.id.action_bar_right_inner_btn);
        moreButton.setOnClickListener(this);
        countText = (TextView) tabPageView.getView().findViewById(R.id.action_bar_right_text);
        titleText.setText("逛逛");
        context = this;

        // Unlike the header buttons, this one is looked up through the activity, so it can sit
        // anywhere in the content view.
        newPostButton = (ImageView) findViewById(R.id.action_bar_new_circle);
        newPostButton.setOnClickListener(this);

        // Fetches circle configuration. On success the response is cast to Source and its source
        // field is stored in UserPrefs; failures are ignored, so whatever value was stored before
        // stays.
        CircleConfigRequest api = new CircleConfigRequest(this);
        api.setListener(new ApiListener() {
            @Override
            public void onSuccess(Object data) {
                // A null response is skipped, because reading source.source on it would throw.
                if (data != null) {
                    Source source = (Source) data;
                    UserPrefs.setSource(context, source.source);
                }
            }

            @Override
            public void onFailure(Object data) {

            }
        });
        api.load(3);

        // Tells the onResume that follows creation not to recount unread messages; onResume then
        // clears the flag, so every later resume does recount.
        skipRefresh = true;
        // unreadCount has not been assigned yet and is still 0, so the first draw always shows the
        // plain email icon.
        updateBadge();
    }

    /**
     * Switches to the second tab and asks the topic lists to refresh
     *
     * @param event
     */
    public void onEventMainThread(CircleTabEvent event) {
        // Index 1 is the second entry of tabTitles; the refresh event is posted only after the
        // switch.
        tabPageView.selectTab(1);
        TopicRefreshEvent refreshEvent = new TopicRefreshEvent();
        EventBus.getDefault().post(refreshEvent);
    }

    /**
     * Overrides of base-class hooks that return drawable ids for the right-side header buttons.
     */
    @Override
    public int rightInnerBtnRes() {
        return R.drawable.email_first;
    }

    @Override
    public int rightBtnClickRes() {
        return R.drawable.action_bar_filter_focus;
    }

    @Override
    public int rightBtnRes() {
        return R.drawable.action_bar_filter_selector;
    }

    /**
     * A tap that LoginUtil.isFastDoubleClick reports as a rapid repeat is ignored, so a quick
     * double tap opens only one popup.
     */
    @Override
    public void onRightInnerClicked() {
        if (!LoginUtil.isFastDoubleClick()) {
            showPopupMenu();
        }
    }

    @Override
    public boolean showActionBarLayout() {
        return false;
    }

    /**
     * Runs three steps in turn. A pending share flagged by AppConfig.weiboShare is handed to
     * ShareManager, whatever the request code. Then request 90 sends an SMS, and any other code
     * reopens the screen the user chose before logging in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String phoneNumber = null;
        String text = "这个帖子超级赞，快来感受下！" + CircleFragment.TAG_NAME;
        if (AppConfig.weiboShare) {
            ShareManager.getInstance(this.context).onActivityResult(requestCode, resultCode, data, text);
            // The flag is cleared after a single use, so later results are not routed to the share
            // manager again.
            AppConfig.weiboShare = false;
        }

        // 90: a contact was picked to share the post by SMS
        if (requestCode == 90) {
            // Only RESULT_OK is read; a cancelled pick leaves phoneNumber null, and the share is
            // skipped.
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                // managedQuery hands this cursor's lifecycle to the activity, so it is not closed
                // here, unlike the phones cursor below.
                Cursor cursor = this.managedQuery(uri, null, null, null, null);
                // The body always ends in break, so only the first row is read; an empty cursor
                // makes moveToFirst return false and skips the loop.
                while (cursor.moveToFirst()) {
                    String hasPhone = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // HAS_PHONE_NUMBER holds "1" when the contact has a number; "1" maps to true
                    // and any other value maps to false.
                    Boolean isHasPhone = Boolean.parseBoolean((hasPhone.equalsIgnoreCase("1")) ? "true" : "false");
                    if (isHasPhone) {
                        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        Cursor phones = getContentResolver()
                                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[] {id}, null);
                        // Each row overwrites phoneNumber, so with several numbers the last one
                        // returned wins: rows 111 then 222 leave 222.
                        while (phones.moveToNext()) {
                            phoneNumber = phones
                                    .getString(phones
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phones.close();
                    }
                    break;
                }
            }
            // The intent carries the smsto: number and the share text as sms_body; any exception
            // from startActivity becomes a failure toast.
            if (phoneNumber != null) {
                try {
                    Intent intentShare = new Intent();
                    intentShare.setData(Uri.parse("smsto:" + phoneNumber));
                    intentShare.putExtra("sms_body", text);
                    startActivity(intentShare);
                } catch (Exception e) {
                    ViewUtils.showToast(this.context, "分享失败，请检查权限设置");
                }
            }
        } else {
            // Codes 101 to 105 are the ones given to the login flow by the popup menu and the
            // header buttons. Each case repeats its action only if the user is now logged in, so a
            // cancelled login does nothing.
            switch (requestCode) {
                case 101:
                    if (UserPrefs.isLoggedIn(context)) {
                        Intent intent = new Intent(EnterCircleActivityNew.this,
                                MyPostActivity.class);
                        // isMine is the popup row plus one (1, 2 or 3), the same values
                        // itemClickListener sends; only row 0 also sets is_my_post.
                        intent.putExtra("isMine", 1);
                        intent.putExtra("is_my_post", true);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                    break;
                case 102:
                    if (UserPrefs.isLoggedIn(context)) {
                        Intent intent = new Intent(EnterCircleActivityNew.this,
                                MyPostActivity.class);
                        intent.putExtra("isMine", 2);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                    break;
                case 103:
                    if (UserPrefs.isLoggedIn(context)) {
                        Intent intent = new Intent(EnterCircleActivityNew.this,
                                MyPostActivity.class);
                        intent.putExtra("isMine", 3);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                    break;
                case 104:
                    if (UserPrefs.isLoggedIn(context)) {
                        Intent intent = new Intent(EnterCircleActivityNew.this,
                                MessageListActivity.class);
                        intent.putExtra("section", 3);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                    break;
                case 105:
                    if (UserPrefs.isLoggedIn(context)) {
                        Intent newPostIntent = new Intent(EnterCircleActivityNew.this,
                                NewPostActivity.class);
                        // tag_id "2" and request code 222 match what onClick sends for the
                        // new-post button, so both paths open the screen the same way.
                        newPostIntent.putExtra("tag_id", "2");
                        startActivityForResult(newPostIntent, 222);
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                    break;

            }
            // The base class sees results for every code except 90.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the message list when logged in; otherwise login starts with code 104, and
     * onActivityResult opens the message list once login succeeds.
     */
    @Override
    public void onRightClicked() {
        if (UserPrefs.isLoggedIn(context)) {
            Intent intent = new Intent(EnterCircleActivityNew.this, MessageListActivity.class);
            intent.putExtra("section", 3);
            startActivity(intent);
        } else {
            ViewUtils.startLoginWithSimpleFlag(this, false, 104);
        }
    }

    @Override
    public void onDestroy() {
        // EventBus keeps a reference to each registered subscriber, so without this call
        // CircleTabEvent posts would keep reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        this.rootLayout = null;
        this.tabPageView = null;
        this.context = null;
        super.onDestroy();
    }

    /**
     * Dispatches on view id; each login-gated case passes the request code that onActivityResult
     * uses to resume the same action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back_button:
                finish();
                break;
            case R.id.action_bar_right_inner_btn:
                if (UserPrefs.isLoggedIn(context)) {
                    // Resets the stored unread count to 0 before leaving; the next onResume reads
                    // that 0 and redraws the plain icon.
                    UserPrefs.setMessageCount(context, 0);
                    Intent intent = new Intent(EnterCircleActivityNew.this, MessageListActivity.class);
                    intent.putExtra("section", 3);
                    startActivity(intent);
                } else {
                    ViewUtils.startLoginWithSimpleFlag(this, false, 104);
                }
                break;
            case R.id.action_bar_right_btn:
                if (!LoginUtil.isFastDoubleClick()) {
                    showPopupMenu();
                }
                break;
            case R.id.action_bar_new_circle:
                if (UserPrefs.isLoggedIn(context)) {
                    Intent intent = new Intent(EnterCircleActivityNew.this, NewPostActivity.class);
                    intent.putExtra("tag_id", "2");
                    startActivityForResult(intent, 222);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    // Code 105 makes onActivityResult open NewPostActivity with the same extras
                    // once login succeeds.
                    ViewUtils
                            .startLoginWithSimpleFlag(context, false,
                                    105);
                }

        }
    }

    /**
     * Switches on the row id. Ids 0 to 3 line up with the four titles built in showPopupMenu; each
     * either opens its screen or starts login with request code 101 to 104 in that order.
     */
    OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            Intent intent = null;
            switch ((int) id) {
            case 0:
                if (UserPrefs.isLoggedIn(context)) {
                    intent = new Intent(EnterCircleActivityNew.this,
                            MyPostActivity.class);
                    intent.putExtra("isMine", 1);
                    intent.putExtra("is_my_post", true);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                } else {
                    ViewUtils
                            .startLoginWithSimpleFlag(
                                    EnterCircleActivityNew.this, false,
                                    101);
                }
                break;
            case 1:
                if (UserPrefs.isLoggedIn(context)) {
                    intent = new Intent(EnterCircleActivityNew.this,
                            MyPostActivity.class);
                    intent.putExtra("isMine", 2);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                } else {
                    ViewUtils
                            .startLoginWithSimpleFlag(
                                    EnterCircleActivityNew.this, false,
                                    102);
                }
                break;
            case 2:
                if (UserPrefs.isLoggedIn(context)) {
                    intent = new Intent(EnterCircleActivityNew.this,
                            MyPostActivity.class);
                    intent.putExtra("isMine", 3);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                } else {
                    ViewUtils
                            .startLoginWithSimpleFlag(
                                    EnterCircleActivityNew.this, false,
                                    103);
                }
                break;
            case 3:
                if (UserPrefs.isLoggedIn(context)) {
                    intent = new Intent(EnterCircleActivityNew.this,
                            MessageListActivity.class);
                    intent.putExtra("section", 3);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                } else {
                    ViewUtils
                            .startLoginWithSimpleFlag(
                                    EnterCircleActivityNew.this, false,
                                    104);
                }
                break;
            }
            // The popup is dismissed and released after any pick, including ids outside 0 to 3.
            popupWindow.dismiss();
            popupWindow = null;
        }
    };
    int defaultSection = 4;
    /**
     * Set by showPopupMenu and cleared by itemClickListener after a row is chosen.
     */
    ActionPopup popupWindow = null;
    private int pageIndex = 0;

    /**
     * Builds four titles and an empty icon list, then shows ActionPopup anchored to filterButton
     * with the arrow drawable; the order of the titles decides which branch itemClickListener
     * takes.
     */
    private void showPopupMenu() {
        ArrayList<String> popWinTitles = new ArrayList<String>();
        popWinTitles.add("我发布的帖子");
        popWinTitles.add("我评论的帖子");
        popWinTitles.add("我赞的帖子");
        popWinTitles.add("我的消息");

        ArrayList<Integer> popWinIcons = new ArrayList<Integer>();

        popupWindow = ActionPopup.show(this, itemClickListener,
                popWinTitles, popWinIcons, 1, filterButton,
                R.drawable.circle_popmenu_arrow, false);


        // Redraws moreButton's icon from the current unreadCount whenever the menu opens.
        updateBadge();
    }

    private ImageView customIcon;
    private TextView customTitle;
    TextView countText;

    /**
     * Base-class hook that receives the custom header view; customTitle uses the same
     * action_bar_right_text id that onCreate uses for countText.
     */
    @Override
    public void initCustom(View customView) {
        customIcon = (ImageView) customView.findViewById(R.id.action_bar_custom_img);
        customTitle = (TextView) customView.findViewById(R.id.action_bar_right_text);
    }

    /**
     * Assigned only in onResume, from UserPrefs.getMessageCount; it stays 0 until then.
     */
    int unreadCount;
    /**
     * Calls fetchPersonalInfo, then picks moreButton's drawable from unreadCount: above zero gives
     * actionbar_email_dot, zero or less gives email. The choice is made before the runnable is
     * posted, so a count of 3 read here still shows the dot even if the field changes before run
     * executes.
     */
    final void updateBadge() {

        UserPrefs.fetchPersonalInfo(this);
        final boolean isViewVisible = unreadCount > 0;
        // runOnUiThread runs the block immediately when already on the UI thread and queues it
        // otherwise, so updateBadge can be called from any thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isViewVisible) {
                    Drawable drawable = EnterCircleActivityNew.this.getResources().getDrawable(
                            R.drawable.actionbar_email_dot);

                    EnterCircleActivityNew.this.moreButton.setImageDrawable(drawable);
                } else {
                    Drawable drawable = EnterCircleActivityNew.this.getResources().getDrawable(
                            R.drawable.email);

                    EnterCircleActivityNew.this.moreButton.setImageDrawable(drawable);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped once after onCreate; each later resume reloads the count and redraws, for
        // example showing the plain icon after the message list reset the count to 0.
        if (!skipRefresh) {

            unreadCount = UserPrefs.getMessageCount(context);
            updateBadge();
        }

        skipRefresh = false;
    }
}
