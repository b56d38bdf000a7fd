/*
 * Circle screen with two tabs, hot and fresh, each a CircleFragment created lazily through
 * createFragment for the TabPageView built in onCreate. The right-button popup, the add-post
 * button and the rank button lead to post lists, messages, a new-post form and the rank list. Each
 * of these actions needs a login. When the user is logged out, login is launched with request
 * codes 101–106, and onActivityResult repeats the matching action if the user is now logged in.
 * The unread-message count from UnreadCountLoader or UserPrefs, together with the new-rank flag,
 * drives the badge refresh in updateEntryState. onActivityResult also handles a finished new post,
 * share results and a picked contact for SMS sharing.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.UnreadCountLoader;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.ShareManager;
import com.calsazo.tutor.widget.ActionPopup;
import com.calsazo.tutor.widget.TabFragmentFactory;
import com.calsazo.tutor.widget.TabPageView;
import com.calsazo.util.ViewUtils;

import java.util.ArrayList;

public class EnterCircleActivity extends BaseFragmentActivity implements View.OnClickListener, TabFragmentFactory {

    /**
     * Set in onCreate and cleared in onDestroy; the login launches below pass it as the starting
     * activity.
     */
    private static EnterCircleActivity instance = null;
    private CircleFragment hotFragment = null;
    private CircleFragment freshFragment = null;
    private ImageView addPostButton = null;
    Context context = null;
    ImageView rankEntryIcon = null;
    TextView rankEntryCount = null;
    /**
     * Comes from the loader on the first display and from UserPrefs on later resumes; any value
     * above 0 shows the new-message state.
     */
    int unreadCount = 0;
    ActionPopup popupMenu = null;
    int selectedPosition = 0;
    int lastMenuPosition = 4;

    private TabPageView tabPageView;

    public static EnterCircleActivity getInstance() {
        return instance;
    }

    /**
     * The context must be an Activity or the cast throws; the screen is started for result with
     * request code 107.
     */
    public static void start(Context context) {
        Activity activity = (Activity) context;
        activity.startActivityForResult(new Intent(activity, EnterCircleActivity.class), 107);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup group = (ViewGroup) View.inflate(EnterCircleActivity.this, R.layout.enter_circle_layout, null);
        tabPageView = new TabPageView(this, "热门", "新鲜", this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Inserting at index 0 puts the tab pager first among the layout's children, so the views
        // already in the layout, such as the add-post button, are drawn over it.
        group.addView(tabPageView.getView(), 0, lp);

        setContentView(group);

        context = this;
        // Being offline only shows a toast; the screen still builds and loadData still runs.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ViewUtils.showToast(EnterCircleActivity.this, "没有网络了，检查一下吧！");
        }

        EnterCircleActivity.instance = this;
        // The flag makes the onResume that directly follows onCreate skip the stored-count
        // refresh, because loadData is already fetching the count.
        resumed = true;
        addPostButton = (ImageView) findViewById(R.id.add_post);
        addPostButton.setOnClickListener(this);
        loadData();
        rank_entry.setOnClickListener(this);
    }

    @Override
    public final Fragment createFragment(boolean isLeftTab) {
        if (isLeftTab) {// 热门
            if (hotFragment == null) {
                hotFragment = new CircleFragment();
                hotFragment.setListType(CircleFragment.TYPE_HOT);
                hotFragment.setArguments(getIntent().getExtras());
                hotFragment.setMineMode(0);
            }
            return hotFragment;
        }

        // 新鲜
        if (freshFragment == null) {
            freshFragment = new CircleFragment();
            freshFragment.setListType(CircleFragment.TYPE_LATEST);
            freshFragment.setArguments(getIntent().getExtras());
            freshFragment.setMineMode(0);
        }
        return freshFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On later resumes the count is read from UserPrefs, since other screens may have changed
        // it while this one was hidden.
        if (!resumed) {
            unreadCount = UserPrefs.getMessageCount(context);
            updateEntryState();
        }
        resumed = false;
    }

    AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {

        // Positions match the five menu names built in onRightClicked. Position 0 has no case and
        // does nothing. For each other position, a logged-out user goes to login with request code
        // 100 + position, and onActivityResult finishes the action.
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            switch (position) {
                case 1:
                    if (UserPrefs.isLoggedIn(context)) {
                        Intent intent = new Intent(EnterCircleActivity.this, MyPostActivity.class);
                        // isMine selects which post list MyPostActivity shows (1, 2 or 3 here).
                        // Only the first entry also sets is_my_post.
                        intent.putExtra("isMine", 1);
                        intent.putExtra("is_my_post", true);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        ViewUtils.startLoginWithSimpleFlag(instance, false, 101);
                    }
                    break;
                case 2:
                    if (UserPrefs.isLoggedIn(context)) {
                        Intent intent = new Intent(EnterCircleActivity.this, MyPostActivity.class);
                        intent.putExtra("isMine", 2);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        ViewUtils.startLoginWithSimpleFlag(instance, false, 102);
                    }
                    break;
                case 3:
                    if (UserPrefs.isLoggedIn(context)) {
                        Intent it = new Intent(EnterCircleActivity.this, MyPostActivity.class);
                        it.putExtra("isMine", 3);
                        startActivity(it);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        ViewUtils.startLoginWithSimpleFlag(instance, false, 103);
                    }
                    break;
                case 4:
                    if (UserPrefs.isLoggedIn(context)) {
                        Intent it = new Intent(EnterCircleActivity.this, MessageListActivity.class);
                        it.putExtra("section", 3);
                        startActivity(it);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        ViewUtils.startLoginWithSimpleFlag(instance, false, 104);
                    }
                    break;
            }
        }
    };

    @Override
    public boolean showRankEntry() {
        return true;
    }

    @Override
    public void onRightClicked() {
        // Five names are paired with a single icon id. The badges are refreshed right after the
        // popup is shown so it reflects the current counts.
        ArrayList<String> menuNameList = new ArrayList<String>();
        menuNameList.add("热门活动");
        menuNameList.add("我发布的帖子");
        menuNameList.add("我评论的帖子");
        menuNameList.add("我赞的帖子");
        menuNameList.add("我的消息");
        ArrayList<Integer> imageIdList = new ArrayList<Integer>();
        imageIdList.add(R.drawable.enter_circle_menu_icon);

        popupMenu = ActionPopup.show(EnterCircleActivity.this, menuItemClickListener, menuNameList, imageIdList, 1, mRightBtn, R.drawable.action_popup_bg,
                true);
        updateEntryState();
    }

    @Override
    public int titleRes() {
        return R.string.enter_circle_title;
    }

    @Override
    public int rightBtnRes() {
        return R.drawable.enter_circle_right_btn_normal;
    }

    @Override
    public int rightBtnClickRes() {
        return R.drawable.enter_circle_right_btn_pressed;
    }

    @Override
    public void onDestroy() {
        EnterCircleActivity.instance = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_post:
                if (UserPrefs.isLoggedIn(context)) {
                    Intent intent = new Intent(this, NewPostActivity.class);
                    intent.putExtra("tag_id", "2");
                    startActivityForResult(intent, 222);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    ViewUtils.startLoginWithSimpleFlag(instance, false, 105);
                }
                break;
            case R.id.custom_rightbtn_inner_onrank:
                if (UserPrefs.isLoggedIn(context)) {
                    RankListActivity.start(EnterCircleActivity.this);
                } else {
                    ViewUtils.startLoginWithSimpleFlag(instance, false, 106);
                }

                break;
        }
    }

    @Override
    public void initCustom(View contentView) {
        rankEntryIcon = (ImageView) contentView.findViewById(R.id.rank_icon);
        rankEntryCount = (TextView) contentView.findViewById(R.id.rank_new_count_label);
    }

    public final void loadData() {
        // Only an Integer result updates the count; any other result and every failure leave the
        // previous count and badges as they are.
        UnreadCountLoader loader = new UnreadCountLoader(this);
        loader.setListener(new ApiListener() {

            @Override
            public void onSuccess(Object result) {
                if (null != result && result instanceof Integer) {
                    unreadCount = (Integer) result;
                    updateEntryState();
                }
            }

            @Override
            public void onFailure(Object result) {
            }

        });
        loader.load(3);
    }

    private boolean resumed = false;

    /**
     * The badge state is computed here, and RankEntryUpdater applies it through runOnUiThread.
     * That call runs at once on the UI thread or posts there otherwise, so the loader callback can
     * call this method from any thread.
     */
    final void updateEntryState() {
        final boolean showNewRank = UserPrefs.hasNewRank(this);
        final boolean showNewMessage = unreadCount > 0;
        runOnUiThread(new RankEntryUpdater(this, showNewMessage, showNewRank));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String smsbody = null;
        // Code 222 returns early, so a new-post result never reaches the share handling or
        // super.onActivityResult.
        if (requestCode == 222) {// 跳转到写新帖界面，发布完了再返回这里刷新列表
            if (resultCode == Activity.RESULT_OK) {
                // The fresh tab may never have been shown, so its fragment is created if needed.
                // Passing false to setCurrentTab selects that right-hand tab.
                if (freshFragment == null) freshFragment = (CircleFragment) createFragment(false);
                freshFragment.reloadTopics();
                freshFragment.scrollToTop();
                tabPageView.setCurrentTab(false);
            }
            return;
        }
        // While the share flag is set, the next result other than 222 goes to ShareManager with
        // the share text, and the flag is then cleared.
        if(AppConfig.weiboShare){
            smsbody = "这个帖子超级赞，快来感受下！" + CircleFragment.TAG_NAME;
            ShareManager.getInstance(context).onActivityResult(requestCode, resultCode, data, smsbody);
            AppConfig.weiboShare = false;
        }

        // Code 90 is the return from the contact picker. On RESULT_OK, a contact whose
        // HAS_PHONE_NUMBER is "1" has its phone rows queried by contact id.
        if (requestCode == 90) {
            smsbody = "这个帖子超级赞，快来感受下！" + CircleFragment.TAG_NAME;
            if (resultCode == RESULT_OK) {
                String num = null;
                Uri uri = data.getData();
                Cursor cursor = null;
                Boolean hasPhone = false;
                String contactsId = "";
                // managedQuery leaves this cursor to the activity to manage, while the phone
                // cursor below is closed explicitly.
                cursor = managedQuery(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    hasPhone = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)).equalsIgnoreCase("1") ? "true"
                            : "false");
                    if (hasPhone) {
                        contactsId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactsId }, null);

                        // The loop keeps overwriting num, so for a contact with two numbers the
                        // second row returned is used.
                        while (phone.moveToNext()) {
                            num = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phone.close();
                    }
                }

                // With no number found, nothing is sent. Any exception from starting the smsto
                // intent ends in a failure toast instead of a crash.
                if (null != num) {
                    try {
                        Intent it = new Intent();
                        it.setData(Uri.parse("smsto:" + num));
                        it.putExtra("sms_body", smsbody);
                        startActivity(it);
                    } catch (Exception e) {
                        ViewUtils.showToast(context, "分享失败，请检查权限设置");
                    }
                }
            }
        } else {
            // These codes return from login screens. The result code is not checked; the action is
            // repeated only if UserPrefs now reports a login.
            switch (requestCode) {
                case 101:
                    if (UserPrefs.isLoggedIn(context)) {
                        Intent intent = new Intent(EnterCircleActivity.this, MyPostActivity.class);
                        intent.putExtra("isMine", 1);
                        intent.putExtra("is_my_post", true);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    break;

                case 102:
                    if (UserPrefs.isLoggedIn(context)) {
                        Intent intent = new Intent(EnterCircleActivity.this, MyPostActivity.class);
                        intent.putExtra("isMine", 2);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    break;

                case 103:
                    if (UserPrefs.isLoggedIn(context)) {
                        Intent it = new Intent(EnterCircleActivity.this, MyPostActivity.class);
                        it.putExtra("isMine", 3);
                        startActivity(it);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    break;

                case 104://我的消息
                    if (UserPrefs.isLoggedIn(context)) {
                        Intent it = new Intent(EnterCircleActivity.this, MessageListActivity.class);
                        it.putExtra("section", 3);
                        startActivity(it);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    break;

                case 105://新贴
                    if (UserPrefs.isLoggedIn(context)) {
                        Intent intent = new Intent(this, NewPostActivity.class);
                        intent.putExtra("tag_id", "2");
                        startActivityForResult(intent, 222);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    break;

                case 106:
                    if (UserPrefs.isLoggedIn(context)) {
                        RankListActivity.start(EnterCircleActivity.this);
                    }
                    break;

            }
            // Only results other than 222 and 90 reach the superclass handler.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
