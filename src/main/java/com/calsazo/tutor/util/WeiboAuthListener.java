/*
 * Receives the outcome of a Weibo authorisation through the SDK interface g. A result bundle's
 * access_token and expires_in build a new a_2, stored in the static ShareManager.weiboAuth, which
 * is shared by every ShareManager user. Each of the other three callbacks shows a long toast, for
 * an error, a cancel and an exception.
 */
package com.calsazo.tutor.util;

import android.os.Bundle;
import android.widget.Toast;

final class WeiboAuthListener implements com.weibo.sdk.android.g {

    final ShareManager owner;

    WeiboAuthListener(ShareManager shareManager) {
        this.owner = shareManager;
    }

    @Override
    public final void a(Bundle bundle) {
        String accessToken = bundle.getString("access_token");
        String expiresIn = bundle.getString("expires_in");
        ShareManager.weiboAuth = new com.weibo.sdk.android.a_2(accessToken, expiresIn);
        // When a() on the new object returns false, the long toast about the SSO client
        // requirement is shown; the object stays in weiboAuth either way.
        if(!ShareManager.weiboAuth.a()) {
            Toast.makeText(this.owner.context, "使用SSO登录前，请检查手机上是否已经安装新浪微博客户端，目前仅3.0.0及以上微博客户端版本支持SSO；如果未安装，将自动转为Oauth2.0进行认证", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public final void a(com.weibo.sdk.android.k error) {
        // Unlike a(Bundle), which uses the owner's context, these toasts use the static
        // ShareManager.activity.
        Toast.makeText(ShareManager.activity, "新浪微博认证出现错误 : " + error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void a() {
        Toast.makeText(ShareManager.activity, "取消新浪微博认证", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void a(com.weibo.sdk.android.l exception) {
        Toast.makeText(ShareManager.activity, "新浪微博认证异常: " + exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
