/*
 * Singleton entry point for sharing a page to WeChat, Weibo, QQ and QZone. Callers set the static
 * app id, key, secret and activity first, then set shareType and call shareTo, shareToQq or
 * shareToQzone. WeChat shares build a WXMediaMessage here and send it either directly or from an
 * image-loader callback once the thumbnail has loaded. Weibo goes through SSO auth and finishes in
 * onActivityResult. The QQ and Weibo result callbacks read shareType to choose which event to
 * post.
 */
package com.calsazo.tutor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.tutor.R;
import com.calsazo.util.ViewUtils;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;

public final class ShareManager implements com.tencent.mm.sdk.f.b {

    Context context;

    /**
     * Static so the setters can run before getInstance; each WeChat API created here reads it.
     */
    private static String wxAppId;

    private static String weiboAppKey;

    private static String weiboAppSecret;

    /**
     * Must be set through setActivity before any share: the WeChat, Weibo and QQ objects are all
     * created from it, and Weibo results run on its UI thread.
     */
    static Activity activity;

    private static ShareManager instance;

    /**
     * weixin share
     */
    com.tencent.mm.sdk.f.a_2 wxApi;

    /**
     * Created on the first WeChat share and then reused; the image callbacks call its a() after
     * each send.
     */
    com.tencent.mm.sdk.f.a_2 wxCheckApi;

    /**
     * weibo share
     */
    private com.weibo.sdk.android.e weiboAuthInfo;

    private com.weibo.sdk.android.b.a_2 weiboSsoHandler;

    /**
     * Public static and read in onActivityResult to post to Weibo; nothing in this class assigns
     * it.
     */
    public static com.weibo.sdk.android.a_2 weiboAuth;

    /**
     * qq share
     */
    private com.tencent.connect.c.a_2 qqApi = null;

    protected com.tencent.tauth.c qqTencent;

    public String shareUrl = null;

    public String shareTitle = null;

    public String startupImageUrl = "http://webapi.app.example:3000/public/images/startup.png";

    private Drawable thumbDrawable;

    /**
     * indicates which page this share request comes from
     */
    public int shareType;

    private ShareManager(Context context) {
        this.context = context;
    }

    public static void setWxAppId(String wxAppId) {
        ShareManager.wxAppId = wxAppId;
    }

    public static void setWeiboAppKey(String weiboAppKey) {
        ShareManager.weiboAppKey = weiboAppKey;
    }

    public static void setWeiboAppSecret(String weiboAppSecret) {
        ShareManager.weiboAppSecret = weiboAppSecret;
    }

    public static void setActivity(Activity activity) {
        ShareManager.activity = activity;
    }

    /**
     * The first context passed is kept for the life of the singleton, and later calls ignore their
     * argument.
     */
    public static synchronized ShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager(context);
        }
        return instance;
    }

    /**
     * The WeChat request and response callbacks are empty, so no WeChat share result is handled
     * here.
     */
    @Override
    public void onReq(com.tencent.mm.sdk.d.a_2 baseReq) {
    }

    @Override
    public void onResp(com.tencent.mm.sdk.d.b baseResp) {
    }

    /**
     * share to corresponding platform
     */
    public final void shareTo(int position, String title, String summary, String targetUrl, int categoryResId, String imageUrl) {
        // Positions 0 and 1 both share to WeChat and differ only in the scene passed (1 and 0).
        // Position 4 starts Weibo, and any other position does nothing.
        switch (position) {
            case 0:
                shareWebpageToWeChat(title, summary, targetUrl, 1, categoryResId, imageUrl);
                break;
            case 1:
                shareWebpageToWeChat(title, summary, targetUrl, 0, categoryResId, imageUrl);
                break;
            // share to weibo
            case 4:
                // The package lookup doubles as the install check: a missing package leaves this
                // null, so only the toast is shown.
                PackageInfo weiboPackageInfo = null;
                try {
                    weiboPackageInfo = this.context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    ViewUtils.showToast(this.context, "您尚未安装新浪微博客户端");
                }

                if (weiboPackageInfo != null) {
                    boolean validWeibo = true;
                    // An installed client whose versionCode is under 238 gets an upgrade toast and
                    // no share.
                    if (weiboPackageInfo.versionCode < 238) {
                        validWeibo = false;
                        ViewUtils.showToast(this.context, "您的新浪微博客户端低于v3.0.5,建议升级");
                    }
                    if (validWeibo) {
                        // Auth info is built from the static key and secret, and SSO auth starts
                        // with WeiboAuthListener. The post itself happens later, in
                        // onActivityResult.
                        this.weiboAuthInfo = com.weibo.sdk.android.e.a(weiboAppKey, weiboAppSecret);
                        this.weiboSsoHandler = new com.weibo.sdk.android.b.a_2(activity, this.weiboAuthInfo);
                        this.weiboSsoHandler.a(new WeiboAuthListener(this));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * handle activity result
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data, String shareTitle) {
        // The SSO handler exists only after a Weibo share has started, so results before that are
        // not forwarded.
        if (this.weiboSsoHandler != null) {
            this.weiboSsoHandler.a(requestCode, resultCode, data);
        }
        // This runs on every call whatever the requestCode; WeiboShareCallback then reports the
        // result on the UI thread.
        new com.weibo.sdk.android.a.a_2(weiboAuth).a(shareTitle, new WeiboShareCallback(this));
    }

    /**
     * share to weixin
     */
    private void shareWebpageToWeChat(String title, String summary, String targetUrl, int scene, int categoryResId, final String imageUrl) {
        // 检查微信是否安装及版本是否支持API
        if (this.wxCheckApi == null) {
            // Built and registered with wxAppId once, then reused by later shares.
            this.wxCheckApi = com.tencent.mm.sdk.f.c.b(activity, wxAppId);
            this.wxCheckApi.a(wxAppId);
        }

        if (!this.wxCheckApi.b()) // 如果未安装微信客户端
        {
            ViewUtils.showToast(context, "您尚未安装微信");
        } else if (this.wxCheckApi.c() < 553779201) // 如果微信客户端不支持微信API
        {
            ViewUtils.showToast(context, "当前微信版本不支持分享功能，建议升级");
        } else { //可分享
            // A new send API is created after each passing check and stored in a field so the
            // image callbacks can send through it.
            this.wxApi = com.tencent.mm.sdk.f.c.a(activity, wxAppId);

            final WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = targetUrl;
            final WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = wxWebpageObject;
            // categoryResId decides how the thumbnail is obtained. Categories 2 and 1 load
            // imageUrl. Category 3 uses the bundled logo for one fixed URL and loads any other
            // URL. Any other value builds the message but sends nothing.
            if (categoryResId == 2) {
                // An empty imageUrl means no load and no share. Sending happens only in the
                // callback's onLoadingComplete, so a failed load also sends nothing.
                if (!StringUtils.isEmpty(imageUrl)) {
                    // Requests a 100 by 100 thumbnail.
                    com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(100, 100);
                    ImageLoader.getInstance().loadImage(imageUrl, imageSize, new WeChatSessionImageCallback(this, message, title, summary, scene));
                }
            } else if (categoryResId == 3) {
                // 默认图标
                if (imageUrl.equals("http://www.app.example/app/imgs/share-header-3.0.png")) {
                    // The fixed default URL maps to the bundled logo, so this branch sends at once
                    // without loading anything.
                    thumbDrawable = context.getResources().getDrawable(R.drawable.logo_share);
                    Bitmap bitmap = ((BitmapDrawable) thumbDrawable).getBitmap();
                    message.setThumbImage(bitmap);
                    message.title = title;
                    message.description = summary;
                    final com.tencent.mm.sdk.modelmsg.h req = new com.tencent.mm.sdk.modelmsg.h();
                    // Sets the same request fields the image callbacks set: transaction id,
                    // message and scene.
                    req.a = buildTransactionId("text");
                    req.c = message;
                    req.d = scene;
                    wxApi.a(req);
                    if (wxCheckApi != null) {
                        wxCheckApi.a();
                    }
                } else {
                    com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(100, 100);
                    // Any other category-3 URL loads its thumbnail and sends from the callback.
                    ImageLoader.getInstance().loadImage(imageUrl, imageSize, new WeChatTimelineImageCallback(this, message, title, summary, scene));

                }

            } else if (categoryResId == 1) {
                if (!StringUtils.isEmpty(imageUrl)) {
                    com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(100, 100);
                    ImageLoader.getInstance().loadImage(imageUrl, imageSize, new WeChatFavoriteImageCallback(this, message, title, summary, scene));
                }
            }


        }
    }

    static String buildTransactionId(final String type) {
        // Appends the current milliseconds to type, so "text" at time 1234 gives "text1234", and a
        // null type gives the milliseconds alone. Two calls in the same millisecond produce equal
        // ids.
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis()));
    }

    /**
     * share to QQ
     */
    public final void shareToQq(String title, String summary, String image_url, String target_url) {
        // A new QQ client object is made for each share from the static activity.
        this.qqTencent = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", activity);
        Bundle bundle = new Bundle();
        // The same req_type value, 1, is sent for QQ and QZone shares.
        bundle.putInt("req_type", 1);
        //这条分享消息被好友点击后的跳转URL。
        bundle.putString("targetUrl", target_url);
        //分享的标题。
        bundle.putString("title", title);
        //分享的消息摘要。
        bundle.putString("summary", summary);
        bundle.putString("appName", "学习宝");
        //分享的图片URL
        bundle.putString("imageUrl", image_url);
        // The result goes to qqListener, which reads shareType.
        this.qqTencent.a(activity, bundle, this.qqListener);
    }

    /**
     * share to QZone
     */
    public final void shareToQzone(String title, String summary, String image_url, String target_url) {
        this.qqTencent = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", activity);
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", target_url);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(image_url);
        // QZone takes the image as a one-element list under the key that the QQ share uses for a
        // single string.
        bundle.putStringArrayList("imageUrl", imageUrls);
        this.qqTencent.b(activity, bundle, this.qqListener);
    }

    // share to qq
    public com.tencent.tauth.b qqListener = new QqShareListener(this);

}
