/*
 * Hosts a Cordova web view that loads the bundled mall page, with a native title bar, back and
 * invite buttons, and swipe-back. The running instance and its title view are kept in static
 * fields so static entry points such as callFromJs and buildUserInfoJson can reach the activity.
 * onCreate sets those fields and onDestroy clears them. onActivityResult forwards pending Weibo
 * share results and handles a contact pick (request 90) by finding the contact's phone number and
 * opening an SMS composer prefilled with an invite message.
 */
package com.calsazo.tutor;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.ShareManager;
import com.calsazo.tutor.widget.ShareDialog;
import com.calsazo.tutor.widget.SwipeBackLayout;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.DroidGap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreActivity extends DroidGap implements DialogInterface.OnDismissListener {

    private ImageButton backButton;
    /**
     * Static view reference, cleared together with instance in onDestroy.
     */
    static TextView titleText;
    ShareDialog storeHelper = null;
    /**
     * Filled from the stored UserInfo in onCreate; it stays null when no user is stored.
     */
    public String inviteCode = null;
    public String pendingUrl = null;

    private UserInfo userInfo = null;

    public SwipeBackLayout swipeLayout;

    /**
     * The last StoreActivity created; a newer one overwrites it, and onDestroy of any instance
     * sets it to null.
     */
    static StoreActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These properties are set before loadUrl so the 30-second load timeout and the splash
        // drawable apply to the first page.
        super.setIntegerProperty("loadUrlTimeoutValue", 30000);
        super.setIntegerProperty("splashscreen", R.drawable.store_normal);
        setContentView(R.layout.activity_store);
        instance = this;
        backButton = (ImageButton) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.text_title);
        appView = (CordovaWebView) findViewById(R.id.webview);
        ImageButton inviteButton = (ImageButton) findViewById(R.id.btn_top_right);
        inviteButton.setBackgroundResource(R.drawable.uninvited_selector);
        inviteButton.setVisibility(View.VISIBLE);
        inviteButton.setOnClickListener(new InviteClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.loadUrl("file:///android_asset/www/mall/mall.html");
        swipeLayout = (SwipeBackLayout)LayoutInflater.from(this).inflate(R.layout.swipe_back_layout,null);
        swipeLayout.attachToActivity(this);

        userInfo = UserPrefs.getUserInfo(this);
        if(userInfo != null){
            inviteCode = userInfo.getInvite_code();
        }
    }

    public static StoreActivity getInstance() {
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        TCAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        TCAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        titleText = null;
        instance = null;
    }

    /**
     * Reads user agent, token, cookie and mobile from UserPrefs through the static instance, so it
     * must be called only while a StoreActivity is alive. Array positions 0 to 3 map to the JSON
     * keys in that same order.
     */
    public static JSONObject buildUserInfoJson() {
        JSONObject json = new JSONObject();
        String[] userInfoValues = new String[] {
                UserPrefs.getUserAgent(instance),
                UserPrefs.getToken(instance), UserPrefs.getCookie(instance), UserPrefs.getMobile(instance) };
        try {
            json.put("user_agent", userInfoValues[0]);
            json.put("token", userInfoValues[1]);
            json.put("cookie", userInfoValues[2]);
            json.put("mobile", userInfoValues[3]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Posts RefreshRunnable to the UI thread, so callers need not be on it.
     */
    public final void runRefresh() {
        this.runOnUiThread(new RefreshRunnable(this));
    }

    /**
     * Element 0 of params must be a string of JavaScript, which runs on the UI thread through
     * JsEvalRunnable; with no live instance the call does nothing.
     */
    public static void callFromJs(JSONArray params) throws JSONException {
        String js = (String) params.get(0);
        if (instance != null) {
            instance.runOnUiThread(new JsEvalRunnable(js));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String phoneNumber = null;
        // Built for every result, so UserPrefs must hold user info whenever any result arrives
        // here.
        String inviteText = "邀请码："
                + UserPrefs.getUserInfo(this).getInvite_code()
                + "下载学习宝，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！ http://www.tutor-app.example/html/download.html";
        // weiboShare is a one-shot flag: the result goes to ShareManager once, and clearing the
        // flag keeps later results from being treated as share callbacks.
        if(AppConfig.weiboShare){
            ShareManager.getInstance(this).onActivityResult(requestCode, resultCode, data, inviteText);
            AppConfig.weiboShare = false;
        }
        switch (requestCode) {
            case 90:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    // The picked contact URI is queried only to read HAS_PHONE_NUMBER and _ID.
                    Cursor cursor = getActivity().managedQuery(contactData, null,
                            null, null, null);
                    if (cursor.moveToFirst()) {
                        String hasPhoneValue = cursor
                                .getString(cursor
                                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // hasPhone is true exactly when the column reads "1", ignoring case.
                        boolean hasPhone = Boolean
                                .parseBoolean(hasPhoneValue
                                        .equalsIgnoreCase("1") ? "true"
                                        : "false");
                        if (hasPhone) {
                            String contactId = cursor
                                    .getString(cursor
                                            .getColumnIndex(ContactsContract.Contacts._ID));

                            // Every phone row for the contact is read and each overwrites
                            // phoneNumber, so a contact with several numbers is texted at the last
                            // one returned.
                            Cursor phoneCursor = getActivity().getContentResolver().query(Phone.CONTENT_URI,null,Phone.CONTACT_ID+" = ?",new String[] { contactId },null);
                            while (phoneCursor.moveToNext()) {
                                phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
                            }
                            phoneCursor.close();
                        }
                    }
                }
                // Also reached when the pick is cancelled; phoneNumber is then still null and
                // nothing is sent.
                if (phoneNumber != null) {
                    Intent sendIntent = new Intent();
                    // An smsto: URI with an sms_body extra opens a messaging app with the
                    // recipient and invite text filled in.
                    sendIntent.setData(Uri.parse("smsto:" + phoneNumber));
                    sendIntent.putExtra("sms_body", inviteText);
                    startActivity(sendIntent);
                }
                break;

            default:
                break;
        }
        // The base class still receives every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

}
