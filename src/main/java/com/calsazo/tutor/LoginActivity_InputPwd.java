/*
 * Second login step: shows the mobile number from the Intent, requests a code for it and logs in
 * with the typed password. sendVerifyCode runs once in onCreate, calling UserApi.getSaltByMobile
 * with SaltCodeCallback as listener. The login branch of onClick needs a non-empty code; without
 * one it requests it again and returns, otherwise it passes mobile, trimmed password and code to
 * UserApi.login with LoginPwdCallback. fetchCaptcha requests personal info with
 * LoginSuccessCallback as listener. Register, forgot-password and the right button open other
 * screens for a result, and onActivityResult finishes on RESULT_OK or 888 and reloads the stored
 * mobile on result 20.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.UserApi;

public class LoginActivity_InputPwd extends BaseFragmentActivity implements View.OnClickListener {

    EditText pwdInput;
    Button loginButton;
    private String mobile;
    /**
     * Must be non-empty before login can be sent; nothing in this class assigns it.
     */
    String code;

    private TextView mobileView;

    Context context;
    private String pwd;
    private Boolean isSimple=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_login_3_inputpassword);
        pwdInput = (EditText) findViewById(R.id.input_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        mobileView = (TextView) findViewById(R.id.text_telephone);
        findViewById(R.id.register_btn).setOnClickListener(this);
        findViewById(R.id.otherloginmethod_forgetpswd).setOnClickListener(this);
        mobile=this.getIntent().getStringExtra("mobile");
        // Read from the "issimple" extra (default false) and forwarded when opening registration
        // or the mobile screen.
        isSimple = this.getIntent().getBooleanExtra("issimple",false);
        mobileView.setText(""+mobile);
        loginButton.setOnClickListener(this);
        sendVerifyCode();
        swipeBackLayout.setSwipeEnabled(false);
        loginButton.setClickable(false);
        loginButton.setTextColor(getResources().getColorStateList(R.color.sl_btn_bottombar_btn));


        pwdInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_login:
                pwd = pwdInput.getText().toString().trim();
                if (pwd == null ) {
                    return;
                }
                // Without a code the tap only requests one again, so the user has to tap once more
                // after the reply.
                if(TextUtils.isEmpty(code)){
                    sendVerifyCode();
                    return;
                }
                UserApi api = new UserApi(context);
                api.setListener(new LoginPwdCallback(this,mobile));
                api.login(mobile, pwd, code);

                break;

            case R.id.register_btn:
                intent = new Intent(this,Register_NoMobile.class);
                intent.putExtra("issimple", isSimple);
                // RESULT_OK is set first so that if this screen finishes from the returned result
                // its own caller receives RESULT_OK.
                setResult(RESULT_OK);
                startActivityForResult(intent, 0);
                break;
            case R.id.otherloginmethod_forgetpswd:
                intent = new Intent(this,ForgotPwdActivity_v4.class);
                intent.putExtra("mobile",mobile);
                setResult(RESULT_OK);
                startActivityForResult(intent, 0);
                break;
        }
    }

    private void sendVerifyCode() {
        UserApi api = new UserApi(context);
        api.setListener(new SaltCodeCallback(this));
        api.getSaltByMobile(mobile,   "2" );

    }

    @Override public int titleRes() {
        return R.string.base_title_login;
    }

    @Override 	public void onRightClicked() {
        // Goes back to the mobile-entry step for a result, keeping the "issimple" flag.
        Intent intent = new Intent(this,LoginActivity_InputMobile.class);
        intent.putExtra("issimple",isSimple);
        setResult(RESULT_OK);
        startActivityForResult(intent, 0);
    }
    @Override public int rightBtnRes() {
        return R.drawable.back_selector;
    }

    @Override public int rightBtnClickRes() {
        return R.drawable.back_selector_click;
    }
    public final void fetchCaptcha() {
        UserApi api = new UserApi(context);
        api.setListener( new LoginSuccessCallback(this));
        Boolean.valueOf(true);
        api.fetchPersonalInfo();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode){
            case RESULT_OK:
                finish();
                break;
            // Result 20 reloads the mobile from UserPrefs, shows it and requests a new code for
            // that number.
            case 20:
                mobile = UserPrefs.getMobile(this);
                mobileView.setText(mobile);
                sendVerifyCode();
                break;
            case 888:
                finish();
                break;

            default:
                break;
        }
    }
}
