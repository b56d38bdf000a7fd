/*
 * Wraps another response handler to deal with session errors before forwarding. Successes pass
 * straight through. A 401 while logged in clears local problem data and the user identity, then
 * shows a re-login dialog, with one dialog at a time guarded by a static flag. A 401 while logged
 * out logs the account out, and a 403 marks the user logged out and opens the login flow. Failures
 * are then forwarded unless a path returns early.
 */
package com.loopj.android.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.calsazo.tutor.ResultActivity;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.AccountManager;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.tutor.widget.ConfirmDialogListener;
import com.calsazo.util.ViewUtils;

import java.net.URI;

import org.apache.http.Header;

public class XXBHttpResponseHandler extends AsyncHttpResponseHandler{

    Context mContext;
    private AsyncHttpResponseHandler handler;
    /**
     * Static, so one re-login dialog at most is open across all requests; every path that ends
     * without showing the dialog resets it to false.
     */
    static Boolean isShowing = false;

    public XXBHttpResponseHandler(Context context, AsyncHttpResponseHandler handler) {
        this.mContext = context;
        this.handler = handler;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (handler != null) {
            handler.onSuccess(statusCode, headers, responseBody);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (mContext != null) {
            if (statusCode == 401) {
                if (UserPrefs.isLoggedIn(mContext)) {
                    AppConfig.loginTriggered = true;

                    ProblemDao.deleteAll(mContext);

                    synchronized (isShowing) {
                        // A dialog is already open or pending, so this request returns here
                        // without forwarding the failure to the wrapped handler.
                        if (isShowing) return;
                        isShowing = true;
                    }

                    // The user id and login time are cleared before any dialog appears, so the
                    // session is gone whichever button is chosen.
                    UserPrefs.setUserId(mContext, "0");
                    UserPrefs.setLoginTime(mContext, 0L);
                    final ConfirmDialog dialog = new ConfirmDialog(mContext, 0, "你的账号已经在其他设备上登录，重新登录后才能继续使用","重新登录", new ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            AccountManager.logout(mContext);
                            UserPrefs.setLoggedIn(mContext, false);
                        }

                        @Override
                        public void onCancel() {
                            UserPrefs.setLoggedIn(mContext, false);
                        }
                    });
                    // Whenever the dialog is dismissed, the guard is released and the user is
                    // marked logged out.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            synchronized (isShowing) {
                                isShowing = false;
                            }
                            UserPrefs.setLoggedIn(mContext, false);
                        }
                    });
                    if (mContext instanceof Activity){
                        //只有在Activity环境下的踢下线才会在dialog中处理
                        final Activity activity = (Activity)mContext;
                        if (activity instanceof ResultActivity){
                            //ResultActivity中不弹出重新登录的dialog，直接退出
                            synchronized (isShowing) { isShowing = false; }
                            AccountManager.logout(mContext);
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The activity may be finishing by the time this runs on the UI
                                // thread; releasing the guard lets a later 401 show the dialog.
                                if (activity == null || activity.isFinishing()){
                                    synchronized (isShowing) { isShowing = false; }
                                    return;
                                }
                                dialog.show();
                            }
                        });
                    } else {
                        // Without an Activity no dialog is shown, so the guard is released at
                        // once, while the cleared identity stays cleared.
                        synchronized (isShowing) { isShowing = false; }
                    }
                } else {
                    AccountManager.logout(mContext);
                }
            } else if(statusCode == 403){
                UserPrefs.setLoggedIn(mContext, false);
                //转到登录页面
                ViewUtils.startLogin(mContext);
            }
        }
        if (handler != null) {
            handler.onFailure(statusCode, headers, responseBody, error);
        }
    }

    /**
     * Logs the request URI at error level under a tag built from where; any exception while
     * reading it is ignored.
     */
    private void handPushedOut(String where){
        try{
            URI url = getRequestURI();
            if (url != null){
                Logger.error(where+" url", url.toASCIIString());
            }
        } catch (Exception e){

        }

    }

}
