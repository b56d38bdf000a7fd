/*
 * Shows a full-screen splash image and, one second after each resume, runs DelayedOpenRunnable to
 * move on. onCreate also initializes the Testin agent and sends launcher broadcasts for an app
 * shortcut and a camera shortcut when UserPrefs reports them as needed. It then picks the splash
 * image from a JSON config stored in UserPrefs. The delayed open depends on the resume and pause
 * pair, so leaving the screen early cancels it until the next resume.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.calsazo.tutor.data.CircleDataStore;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.SplashModel;
import com.tendcloud.tenddata.TCAgent;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends Activity {
    /**
     * Milliseconds between onResume and the DelayedOpenRunnable firing.
     */
    private final int splashDelay = 1000;
    private ImageView splashView;
    /**
     * Created during activity construction on the main thread, so posted runnables run on the UI
     * thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        splashView = (ImageView) this.findViewById(R.id.iv_start);
        // 启动图片
        String content = UserPrefs.getSplashConfig(this);

        // 初始化testin日志分析
        TestinAgent.init(this, "YOUR_TESTIN_APP_KEY", UserPrefs.getChannel(this));
        TestinAgent.setLocalDebug(false);


        if (UserPrefs.needAppShortcut(this)) {
            // Installing a shortcut is a launcher broadcast; the "duplicate" extra asks the
            // launcher not to add a second icon, and the preference write afterwards records that
            // the request was sent.
            Intent shortcutIntent = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            // 不允许重复创建
            shortcutIntent.putExtra("duplicate", false);
            // 需要现实的名称
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    getString(R.string.app_name_edu));
            // 快捷图片
            Parcelable icon = Intent.ShortcutIconResource.fromContext(
                    getApplicationContext(), R.drawable.logo);

            shortcutIntent
                    .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

            // 点击快捷方式的操作
            Intent launchIntent = new Intent(getApplicationContext(),
                    getClass());
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                    launchIntent);

            // 发送广播
            sendBroadcast(shortcutIntent);
            UserPrefs.setAppShortcutCreated(this);
        }

        // 创建一键拍题快捷方式到手机界面
        if (UserPrefs.needCameraShortcut(this)) {
            CircleDataStore.init(this);

            Intent shortcutIntent = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            // 不允许重复创建
            shortcutIntent.putExtra("duplicate", false);
            // 需要现实的名称
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,"一键拍题");
            // 快捷图片
            Parcelable icon = Intent.ShortcutIconResource.fromContext(
                    getApplicationContext(), R.drawable.one_click_ico);

            shortcutIntent
                    .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

            // 点击快捷方式的操作
            Intent launchIntent = new Intent(getApplicationContext(),
                    CameraEntranceActivity.class);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                    launchIntent);

            // 发送广播
            sendBroadcast(shortcutIntent);
            UserPrefs.setCameraShortcutCreated(this);
        }
        try {
            Gson gson = new Gson();
            // Gson returns null for a null string and throws on malformed JSON, and both cases end
            // at the default welcome image.
            SplashModel splashItem = gson.fromJson(content, SplashModel.class);
            // Only the first entry of result is used, and only when its url is non-empty.
            if (splashItem != null && splashItem.result != null
                    && splashItem.result.size() > 0
                    && !TextUtils.isEmpty(splashItem.result.get(0).url)) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(splashItem.result.get(0).url,
                        splashView);
            } else {
                splashView.setImageResource(R.drawable.welcome_normal);
            }
        } catch (Exception e) {
            splashView.setImageResource(R.drawable.welcome_normal);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        TCAgent.onPause(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        TCAgent.onResume(this);
        // A new runnable is posted on every resume; onPause removes any pending one, so only one
        // open is ever queued.
        handler.postDelayed(new DelayedOpenRunnable(this), splashDelay);
    }

}
