/*
 * Bottom-sheet style dialog that lists six share targets in a grid and, when one is tapped,
 * configures the ShareManager singleton and sends the share. The caption, mode and target come
 * from constructor arguments plus shareType and shareMode. Grid positions are fixed by the order
 * in onCreate. The dialog needs an Activity context, because sharing and the contact picker cast
 * it to Activity. Every branch of onItemClick dismisses the dialog.
 */
package com.calsazo.tutor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.HomeActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.event.PayCancelEvent;
import com.calsazo.tutor.event.PayResultEvent;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.ShareManager;
import com.calsazo.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public final class ShareDialog extends Dialog implements AdapterView.OnItemClickListener {
    LayoutInflater inflater;
    private String shareUrl;
    private RelativeLayout rootView;
    private ShareAdapter adapter;
    private GridView gridView;
    private Context context;
    private TextView firstTipView;
    private TextView secondTipView;
    private TextView titleView;
    /**
     * Chooses the caption in onItemClick: 1, 2 and 3 each map to a fixed text; other values keep
     * whatever setShareText stored.
     */
    private int shareType;
    private String shareTitle;
    private String shareContent;
    private String shareImage;
    /**
     * Defaults to 0 and becomes 1 through resetShareMode. It is handed to ShareManager as its
     * shareType and selects which event the SMS branch posts.
     */
    private int shareMode;
    /**
     * Parallel lists that the adapter reads by index; their order must match the position branches
     * in onItemClick.
     */
    ArrayList<String> shareNames = new ArrayList<String>();
    ArrayList<Integer> shareIcons = new ArrayList<Integer>();

    /**
     * 分享界面
     * @param context 上下文
     * @param shareUrl 分享的Url
     * @param shareType 分享类型
     * @param shareTitle 分享标题
     * @param shareContent 分享内容
     * @param shareImage 分享图片
     */
    public ShareDialog(Context context, String shareUrl, int shareType, String shareTitle, String shareContent, String shareImage) {
        super(context, R.style.News_dialogstyle);
        this.context = context;
        this.shareUrl = shareUrl;
        this.shareType = shareType;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImage = shareImage;
    }

    public final void resetShareMode() {
        this.shareMode = 1;
    }

    /**
     * Can be set before a click, but shareType 1, 2 or 3 overwrites it when an item is tapped.
     */
    private String shareText;

    public final void setShareText(String shareText) {
        this.shareText = shareText;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first so that a repeated onCreate does not append the six entries twice.
        shareNames.clear();
        // The resulting positions are 0 QQ Zone, 1 WeChat Moments, 2 WeChat, 3 QQ, 4 Sina Weibo
        // and 5 SMS, matching onItemClick.
        shareNames.add("QQ空间");
        shareNames.add("朋友圈");
        shareNames.add("微信");
        shareNames.add("QQ");
        shareNames.add("新浪微博");
        shareNames.add("短信");
        shareIcons.clear();
        shareIcons.add(R.drawable.qq_zone11);
        shareIcons.add(R.drawable.friend_circle11);
        shareIcons.add(R.drawable.wechat11);
        shareIcons.add(R.drawable.qq_share11);
        shareIcons.add(R.drawable.sina_weibo11);
        shareIcons.add(R.drawable.message11);
        // Kept package-visible because ShareAdapter inflates its cells with it.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (RelativeLayout) inflater.inflate(R.layout.share_dialog, null);
        titleView = (TextView) rootView.findViewById(R.id.title);
        firstTipView = (TextView) rootView.findViewById(R.id.tip1);
        secondTipView = (TextView) rootView.findViewById(R.id.tip2);
        adapter = new ShareAdapter(this, shareNames, shareIcons);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        // Item taps go to onItemClick, and the cancel button closes the dialog through
        // DismissClickListener.
        gridView.setOnItemClickListener(this);
        ((Button) rootView.findViewById(R.id.cancel_btn)).setOnClickListener(new DismissClickListener(this));

        setContentView(rootView);
    }

    /**
     * 设置提示文本
     * @param tipText 提示内容
     */
    public final void setTipText(String tipText) {
        // The views exist only after onCreate, so this must be called after show. Both tip lines
        // are hidden, and a null tipText falls back to the default slogan "good things are for
        // sharing, good friends grow closer".
        firstTipView.setVisibility(View.GONE);
        secondTipView.setVisibility(View.GONE);
        if (tipText == null) {
            titleView.setTextColor(getContext().getResources().getColor(R.color.seek_tip_text));
            titleView.setText("好东西要分享，好朋友更亲近");
        } else {
            titleView.setTextColor(getContext().getResources().getColor(R.color.seek_tip_text));
            titleView.setText(tipText);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Move events are consumed without dispatch, so drags never reach the grid while taps
        // still pass through.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reset on every tap; only the Weibo branch sets it back to true.
        AppConfig.weiboShare = false;
        ShareManager shareManager = ShareManager.getInstance(context);
        // Throws ClassCastException if the dialog was built with a non-Activity context.
        ShareManager.setActivity((android.app.Activity) context);
        shareManager.shareUrl = shareUrl;
        shareManager.shareType = shareMode;
        // For example, shareType 2 always shares with the caption "good things shared with you",
        // whatever setShareText set.
        if (shareType == 1) {
            shareText = "超详细的难题解答";
        } else if (shareType == 2) {
            shareText = "好东西与你分享";
        } else if (shareType == 3) {
            shareText = "这个帖子超级赞，快来感受下！";
        }
        if (position == 3) { // QQ分享
            shareManager.shareToQq(shareText, shareTitle, shareContent, shareImage);
            this.dismiss();
        } else if (position == 2) { // 分享微信
            // The WeChat and Moments branches record shareType globally before sharing; they call
            // the same shareTo method with different leading and fifth arguments.
            AppConfig.shareType = shareType;
            ShareManager.setWxAppId("YOUR_WECHAT_APP_ID");
            shareManager.shareTo(1, shareText, shareTitle, shareImage, 2, shareContent);
            MobclickAgent.onEvent(context, "Sub_Share_WX");
            TCAgent.onEvent(context, "Sub_Share_WX");
            this.dismiss();
        } else if (position == 1) { // 分享朋友圈
            AppConfig.shareType = shareType;
            ShareManager.setWxAppId("YOUR_WECHAT_APP_ID");
            shareManager.shareTo(0, shareText, shareTitle, shareImage, 1, shareContent);
            MobclickAgent.onEvent(context, "Sub_Share_PYQ");
            TCAgent.onEvent(context, "Sub_Share_PYQ");
            this.dismiss();
        } else if (position == 4) { // 微博分享
            // On SDK 21 the Weibo share call is skipped, but the analytics events are still logged
            // and the dialog is still dismissed.
            if (Build.VERSION.SDK_INT != 21) {
                AppConfig.weiboShare = true;
                ShareManager.setWeiboAppKey("YOUR_WEIBO_APP_KEY");
                ShareManager.setWeiboAppSecret(HomeActivity.sinaRedirectUrl);
                shareManager.shareTo(4, "", "", "", 0, null);
            }
            MobclickAgent.onEvent(context, "Sub_Share_WeiBo");
            TCAgent.onEvent(context, "Sub_Share_WeiBo");
            this.dismiss();
        } else if (position == 5) { // 短信分享
            // Opens the system contact picker with request code 90; the host Activity receives the
            // picked contact in its result callback.
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                ((Activity) context).startActivityForResult(intent, 90);
                // Runs only after the picker started. shareMode 1 builds a PayResultEvent with
                // one more share and mode 2 builds a PayCancelEvent, each posted on the
                // default EventBus. Mode 0 sends nothing.
                switch (shareMode) {
                    case 1:
                        PayResultEvent payResult = new PayResultEvent();
                        payResult.position = -1;
                        payResult.shareCountChange = 1;
                        payResult.praiseState = -1;
                        payResult.replyCountChange = 0;
                        EventBus.getDefault().post(payResult);
                        break;
                    case 2:
                        EventBus.getDefault().post(new PayCancelEvent());
                        break;
                }
            } catch (ActivityNotFoundException e) {
                // Thrown when no app handles the pick intent; the switch is skipped, so no event
                // is posted, and a "share failed, device not supported" toast is shown.
                e.printStackTrace();
                ViewUtils.showToast(context, "分享失败，设备不支持");
            }
            // Dismissed whether or not the picker opened.
            this.dismiss();
        } else if (position == 0) { // 分享qq空间
            shareManager.shareToQzone(shareText, shareTitle, shareContent, shareImage);
            this.dismiss();
        }
    }
}
