/*
 * Shares the app download page from the invite screen, choosing the channel by which of five
 * layouts was tapped. Each branch sets the static flags and keys on AppConfig and ShareManager
 * that it needs, then calls shareTo with a channel code, or shareToQq, or shareToQzone. The first
 * three branches also log a matching event to both analytics agents.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.view.View;

import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.ShareManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class InviteShareClickListener implements View.OnClickListener {
  final InviteFriendsActivity activity;

  InviteShareClickListener(InviteFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // weiboShare is cleared on every tap and set again only in the inviteLayout branch, so it
    // stays false for every other channel.
    AppConfig.weiboShare = false;
    ShareManager shareManager = ShareManager.getInstance(this.activity.context);
    ShareManager.setActivity((Activity) this.activity.context);
    // Views are matched by identity; a view that is none of the five gets only the resets above.
    if (view == this.activity.headerLayout) {
      AppConfig.shareType = 2;
      ShareManager.setWxAppId("YOUR_WECHAT_APP_ID");
      shareManager.shareTo(1, "好东西与你分享", "下载题霸通，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！",
          "http://www.share-site.example/html/download.html", 2, "http://www.share-site.example/images/logo.png");
      MobclickAgent.onEvent(this.activity.context, "Sub_Share_WX");
      TCAgent.onEvent(this.activity.context, "Sub_Share_WX");
    } else if (view == this.activity.smsLayout) {
      AppConfig.shareType = 2;
      ShareManager.setWxAppId("YOUR_WECHAT_APP_ID");
      // Channel 0 uses the same link and logo as channel 1 above, but passes the description text
      // as its title too.
      shareManager.shareTo(0, "下载题霸通，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！",
          "下载题霸通，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！",
          "http://www.share-site.example/html/download.html", 2, "http://www.share-site.example/images/logo.png");
      MobclickAgent.onEvent(this.activity.context, "Sub_Share_PYQ");
      TCAgent.onEvent(this.activity.context, "Sub_Share_PYQ");
    } else if (view == this.activity.inviteLayout) {
      // Only this branch leaves weiboShare true and does not touch shareType.
      AppConfig.weiboShare = true;
      ShareManager.setWeiboAppKey("YOUR_WEIBO_APP_KEY");
      ShareManager.setWeiboAppSecret(HomeActivity.sinaRedirectUrl);
      // Weibo gets empty texts and a null image. Its secret comes from
      // HomeActivity.sinaRedirectUrl, as in ShareDialog.
      shareManager.shareTo(4, "", "", "", 0, null);
      MobclickAgent.onEvent(this.activity.context, "Sub_Share_WeiBo");
      TCAgent.onEvent(this.activity.context, "Sub_Share_WeiBo");
    } else if (view == this.activity.wechatLayout) {
      shareManager.shareToQq("好东西与你分享", "下载题霸通，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！",
          "http://www.share-site.example/images/logo.png", "http://www.share-site.example/html/download.html");
    } else if (view == this.activity.qqLayout) {
      shareManager.shareToQzone("好东西与你分享", "下载题霸通，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！",
          "http://www.share-site.example/images/logo.png", "http://www.share-site.example/html/download.html");
    }

  }
}
