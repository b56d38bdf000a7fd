/*
 * Password reset or first password for a given mobile number, chosen by the oldUserSetPasswd
 * extra. onCreate requests the SMS code at once through requestVerifyCode and keeps submit
 * disabled. Text watchers and click listeners live in helper classes that call the static helpers
 * here: isInputComplete for validation, startCountdown to lock the send button, and resetPassword
 * to send the reset with resetToken. A result of 101 is set when the activity started with request
 * code 100 returns OK or CANCELED.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.request.UserApi;

public class ForgotPwdActivity_v4 extends BaseFragmentActivity {
  EditText verifyCodeEdit;
  EditText passwordEdit;
  Button sendCodeButton;
  Button submitButton;
  Context context;
  private TextView mobileLabel;
  String mobile;
  int countdownSeconds = 1;
  String verifyCode;
  String password;
  /**
   * Sent as the last argument of the reset request.
   */
  String resetToken;
  private boolean oldUserSetPassword = false;

  static void resetPassword(ForgotPwdActivity_v4 activity, String mobile, String verifyCode, String password) {
    UserApi userApi = new UserApi(activity);
    userApi.setListener(new ForgotPwdResetResponseListener(activity));
    // The screen's field names are swapped: verifyCode holds the new password (see the checks in
    // ForgotPwdSubmitClickListener), password the SMS code.
    userApi.resetPassword(mobile, verifyCode, password, activity.resetToken);
  }

  /**
   * All three must be non-empty: null and "" both fail, so ("138...", "", "abc") returns false.
   */
  static boolean isInputComplete(String mobile, String verifyCode, String password) {
    return !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(password);
  }

  /**
   * The send button is disabled before the timer starts, so a second tap cannot start another
   * timer.
   */
  static void startCountdown(ForgotPwdActivity_v4 activity) {
    activity.sendCodeButton.setEnabled(false);
    new ForgotPwdCountdownTimer(activity).start();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forgotpwd);
    context = this;

    mobileLabel = (TextView) findViewById(R.id.mobile_label);
    verifyCodeEdit = (EditText) findViewById(R.id.edit_verify_code);
    passwordEdit = (EditText) findViewById(R.id.edit_new_passwd);
    submitButton = (Button) findViewById(R.id.button_submit);
    sendCodeButton = (Button) findViewById(R.id.button_send_sms);

    mobile = getIntent().getStringExtra("mobile");

    oldUserSetPassword = getIntent().getBooleanExtra("oldUserSetPasswd", false);

    // The flag only chooses between two title strings; the rest of the flow is the same.
    if (!oldUserSetPassword) {
      mTitleTv.setText(getResources().getString(R.string.forgot_pwd_title));
    } else {
      mTitleTv.setText(getResources().getString(R.string.forgot_pwd_title2));
    }

    //设置重置按钮的初始状态
    submitButton.setClickable(false);
    // Only the background changes here to show the disabled state; clickability is set separately.
    submitButton.setBackgroundResource(R.drawable.disable_button);

    mobileLabel.setText(mobile + "");
    passwordEdit.addTextChangedListener(new ForgotPwdFirstFieldWatcher(this));
    verifyCodeEdit.addTextChangedListener(new ForgotPwdSecondFieldWatcher(this));
    sendCodeButton.setOnClickListener(new ForgotPwdSubmitClickListener(this));
    submitButton.setOnClickListener(new ForgotPwdResetClickListener(this));

    // The code is requested on every onCreate, including when the activity is recreated.
    requestVerifyCode();

    // setOnClickListener makes a view clickable again, so after the listener is attached above,
    // submit has to be turned off once more.
    submitButton.setClickable(false);
  }

  @Override
  public int titleRes() {
    return R.string.forgot_pwd_title;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Both OK and CANCELED from request 100 set result 101 and close this screen; other result
      // codes leave it open.
      case 100:
        if (resultCode == RESULT_OK) {
          setResult(101);
          finish();
        }
        if (resultCode == RESULT_CANCELED) {
          setResult(101);
          finish();
        }
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  final void requestVerifyCode() {
    // This uses the context field, so onCreate must assign it before this is called.
    UserApi userApi = new UserApi(context);
    userApi.setListener(new ForgotPwdSaltListener(this));
    userApi.getSaltByMobile(mobile, "3");
  }
}
