/*
 * Shows the learning circle: a three-tab pager of recommendations, the user's teachers and
 * friends, plus a title-bar menu that opens teacher search, friend search or nearby people.
 * onCreate() wraps the pager adapter in a tab view placed under the rest of the inflated layout.
 * onRightClicked() shows the popup, and onItemClick() dismisses it and launches the chosen screen.
 * onActivityResult() finishes share flows: a pending Weibo share goes to ShareManager, and request
 * code 90 turns a picked contact into an SMS carrying shareTextPrefix plus shareTextSuffix.
 */
package com.calsazo.tutor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.FindFriendActivity;
import com.calsazo.tutor.NearbyPeopleActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.RecommendTeacherActivity;
import com.calsazo.tutor.adapter.LearnCirclePagerAdapter;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.ShareManager;
import com.calsazo.tutor.widget.ActionPopup;
import com.calsazo.tutor.widget.TabPageViewLearnCircle;
import com.calsazo.util.ViewUtils;

import java.util.ArrayList;

public class LearnCircleActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    public static final String TAG = LearnCircleActivity.class.getName();
    /**
     * Titles in tab order; index 0 is the tab selected in onCreate.
     */
    private String[] tabTitles       = new String[]{"推荐", "我的老师", "好友"};
    private LearnCirclePagerAdapter pagerAdapter;
    public static        int         defaultTab  = 2;
    private              ViewGroup   rootView;
    private TabPageViewLearnCircle tabPageView;
    private ActionPopup popupMenu = null;

    public String shareTextPrefix;
    public String shareTextSuffix;

    @Override
    public int          rightBtnRes() {
        return R.drawable.learn_circle_right_btn;
    }

    /**
     * 启动方法
     *
     * @param context
     */
    public static void launch(Context context) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, LearnCircleActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = (ViewGroup) View.inflate(this, R.layout.activity_learn_circle, null);
        pagerAdapter = new LearnCirclePagerAdapter(getSupportFragmentManager(), this);
        tabPageView = new TabPageViewLearnCircle(this, tabTitles, pagerAdapter);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Index 0 makes the tab view the first child of the root, so in a RelativeLayout it is
        // drawn beneath the views from the layout file.
        rootView.addView(tabPageView.getView(), 0, params);
        tabPageView.selectTab(0);
        setContentView(rootView);
        this.mTitleTv.setText("学习圈");
    }

    @Override
    public void onRightClicked() {
        // Entry order must match the positions handled in onItemClick: 0 is teachers, 1 is friends
        // and 2 is nearby people.
        ArrayList<String> popStrings = new ArrayList<String>();
        popStrings.add("找名师");
        popStrings.add("找好友");
        popStrings.add("附近的人");
        popupMenu = ActionPopup.show(this, this, popStrings, new ArrayList<Integer>(), 0, this.mRightBtn, R.drawable.action_popup_bg, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String phone = null;
        // The flag is cleared after one forward, so a later result does not reach ShareManager
        // again.
        if (AppConfig.weiboShare) {
            String message = shareTextPrefix + shareTextSuffix;
            ShareManager.getInstance((Context) this).onActivityResult(requestCode, resultCode, data, message);
            AppConfig.weiboShare = false;
        }

        // For request code 90, the returned data URI is read as a contact and its phone number
        // becomes the SMS recipient.
        if (requestCode == 90) {
            String message = shareTextPrefix + shareTextSuffix;
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                String lastNumber = null;
                // Numbers are looked up only when a first row exists and HAS_PHONE_NUMBER reads
                // "1"; that string is mapped to "true" before parseBoolean is applied.
                Cursor cursor = managedQuery(uri, null, null, null, null);
                // 是否有电话号码
                if (cursor.moveToFirst()
                        && Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                        .equalsIgnoreCase("1") ? "true" : "false")) {
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    Cursor phones = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    // Every number of the contact is read and only the last one is kept, so a
                    // contact with several numbers receives the SMS at whichever number the
                    // provider returns last.
                    while (phones.moveToNext()) {
                        lastNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    phones.close();
                }
                phone = lastNumber;
            }
            // A cancelled pick, an empty cursor or a contact without a number all leave phone
            // null, and the method ends without sending.
            if (null == phone) {
                return;
            }
            try {
                Intent smsIntent = new Intent();
                // The smsto: URI plus the sms_body extra asks a messaging app to open prefilled
                // with the share text; if starting it throws, a permission hint toast is shown
                // instead.
                smsIntent.setData(Uri.parse("smsto:" + phone));
                smsIntent.putExtra("sms_body", message);
                startActivity(smsIntent);
            } catch (Exception e) {
                ViewUtils.showToast((Context) this, "分享失败，请检查权限设置");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e(TAG, "onDestroy");
        // Child views are detached and the fields cleared, so this activity no longer holds the
        // layout, adapter or tab view.
        rootView.removeAllViewsInLayout();
        rootView = null;
        pagerAdapter = null;
        tabPageView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is closed before navigating, so it does not stay open over the next screen.
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        switch (position) {
            case 0:
                RecommendTeacherActivity.launch(this);
                break;
            case 1:
                FindFriendActivity.start(this);
                break;
            case 2:
                NearbyPeopleActivity.start(this);
                break;
            default:
                break;
        }
    }
}
