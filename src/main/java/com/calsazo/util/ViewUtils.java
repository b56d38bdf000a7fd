/*
 * View, navigation and dialog helpers shared across the app. The dialog helpers hand their work to
 * listener classes that act only when the user confirms. previewImage passes the GIF check to
 * ImageOpenListener. All three login starters follow one rule: a saved mobile number leads to the
 * password page, and otherwise the user goes to the mobile-number page.
 */
package com.calsazo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.LoginActivity_InputMobile;
import com.calsazo.tutor.LoginActivity_InputPwd;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.tutor.widget.ConfirmDialogListener;

public final class ViewUtils {
    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating: 10dp at density
     * 1.5 is 15 plus 0.5, truncated to 15; 3dp at density 2.75 is 8.25 plus 0.5, truncated to 8.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns the display width in pixels when isWidth is true, otherwise the height, both taken
     * from the resources' display metrics.
     */
    public static int getScreenSize(Context context, boolean isWidth) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        if (isWidth) {
            return metric.widthPixels;
        } else {
            return metric.heightPixels;
        }
    }

    /**
     * Height in pixels of the system navigation bar (its landscape size when isLandscape), read
     * from the platform's dimension; 0 where the platform defines none.
     */
    public static int getNavigationBarHeight(Context context, boolean isLandscape) {
        // getIdentifier returns 0 when the name is not found, which the check below turns into a
        // height of 0.
        int id = context.getResources().getIdentifier(
                isLandscape ? "navigation_bar_height_landscape" : "navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void showToast(Context context, String text) {
        // Null context, empty text or a non-Activity context makes this a silent no-op; otherwise
        // the toast is posted to the activity's UI thread, so any thread may call it.
        if (context != null && !TextUtils.isEmpty(text) && context instanceof Activity) {
            final Activity activity = (Activity) context;
            activity.runOnUiThread(new ToastRunnable(activity, text));
        }
    }

    /**
     * Hides the soft keyboard for the window that view is attached to; view must be non-null
     * because its window token is read.
     */
    public static void hideKeyboard(Context context, View view){
        // 隐藏软键盘
        ((InputMethodManager)context.getApplicationContext().
                getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, EditText et) {
        if (context != null && et != null) {
            // Focus is requested first so the keyboard has a focused field to attach to.
            et.requestFocus();
            ((InputMethodManager)context.getApplicationContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE)).
                    showSoftInput(et, 0);
        }
    }


    public static void startLogin(Context context){
        // The flag is set before the Activity check, so it is set even when a non-Activity context
        // means no login page starts.
        AppConfig.loginTriggered = true;
        if (!(context instanceof Activity)) {
            return;
        }

        String mobile = UserPrefs.getMobile(context);
        if (!TextUtils.isEmpty(mobile)) {
            //已保存手机号，转到输入密码页面
            Intent intent = new Intent(context, LoginActivity_InputPwd.class);
            intent.putExtra("mobile", mobile);
            context.startActivity(intent);
        } else {
            //转到手机号码登陆页面
            context.startActivity(new Intent(context, LoginActivity_InputMobile.class));
        }
    }

    /**
     *  登录
     */
    public static void startLoginForResult(Context context, int code){
        // Same flow as startLogin, except both pages are started for a result with code, so the
        // caller gets the outcome in onActivityResult.
        AppConfig.loginTriggered = true;
        if (!(context instanceof Activity)) {
            return;
        }

        String mobile = UserPrefs.getMobile(context);
        if (!TextUtils.isEmpty(mobile)) {
            //已保存手机号，转到输入密码页面
            Intent intent = new Intent(context, LoginActivity_InputPwd.class);
            intent.putExtra("mobile", mobile);
            ((Activity) context).startActivityForResult(intent, code);
        } else {
            //转到手机号码登陆页面
            Intent intent = new Intent(context, LoginActivity_InputMobile.class);
            ((Activity) context).startActivityForResult(intent, code);
        }
    }


    /**
     *  登录
     */
    public static void startLoginWithSimpleFlag(Context context, boolean isSimple,int requestCode){
        AppConfig.loginTriggered = true;
        if (!(context instanceof Activity)) {
            return;
        }

        String mobile = UserPrefs.getMobile(context);
        Intent intent;
        if (!TextUtils.isEmpty(mobile)) {
            //已保存手机号，转到输入密码页面
            intent = new Intent(context, LoginActivity_InputPwd.class);
            intent.putExtra("mobile", mobile);
            // The issimple flag goes to whichever of the two login pages is chosen.
            intent.putExtra("issimple",isSimple);

        } else {
            //转到手机号码登陆页面
            intent = new Intent(context, LoginActivity_InputMobile.class);
            intent.putExtra("issimple",isSimple);
        }
        // A requestCode of -1 means no result is wanted, so the page is started plainly; any other
        // value starts it for a result.
        if (requestCode == -1){
            context.startActivity(intent);
        }else {
            ((Activity) context).startActivityForResult(intent, requestCode);

        }
    }

    public static void callPhone(Context context, String phone) {
        // Dials at once without asking; showCallDialog asks for confirmation first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    public static void showCallDialog(final Context context, final String phone) {
        ConfirmDialogListener listener = new CallConfirmListener(phone, context);
        new ConfirmDialog(context, "取消", "确定",
                "<p>课程报名电话:</p>" + phone, listener).show();
    }


    public static void scrollViewToTop(ScrollView scrollView){
        // Posting runs the scroll on the view's UI thread after work already queued there.
        scrollView.post(new ScrollToTopRunnable(scrollView));
    }

    public static void scrollListToTop(final PullToRefreshListView list) {
        if (list != null) {
            // A null list is ignored; otherwise the scroll is posted in the same way as for a
            // ScrollView.
            list.post(new ListToTopRunnable(list));
        }
    }

    public static void loadImage(String url, ImageView iv, DisplayImageOptions options){
        // Loading is skipped only when the view's tag is a String equal to url ignoring case; any
        // other tag, or none at all, loads the image.
        if (iv.getTag() instanceof String){
            if (!((String)iv.getTag()).equalsIgnoreCase(url)){
                displayImage(url, iv, options);
            }
        } else {
            displayImage(url, iv, options);
        }
    }

    private static void displayImage(String url, ImageView iv, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, iv, options, new DefaultImageLoadingListener());
    }


    public static void previewImage(Activity activity, String url) {
        // TopicApi checks whether url is a GIF, and ImageOpenListener opens the viewer that
        // matches the answer.
        TopicApi topicApi = new TopicApi(activity);
        topicApi.setListener(new ImageOpenListener(activity, url));
        topicApi.checkIsGif(url);
    }

    public static void requestAnswerAudio(Context context, String expertId, String answerId, ApiListener callback) {
        // Nothing is sent until the user confirms; the callback then receives the outcome through
        // RequestConfirmListener and SendRequestCallback.
        ConfirmDialogListener listener = new RequestConfirmListener(context, expertId, answerId, callback);
        new ConfirmDialog(context, "取消请求", "发送请求", "<p>希望购买此答案的音频，</p>名师讲解后请通知我。", listener).show();
    }
}
