/*
 * First login step: takes an 11-character mobile number and looks the user up by it. The next
 * button starts unclickable while MobileTextWatcher watches the input; onClick checks the trimmed
 * length, disables the button again and sends UserApi.getUserByMobile with LoginMobileCallback as
 * listener. The right button opens Register_NoMobile for a result, passing on the "issimple" flag
 * from the launch Intent, and onActivityResult finishes this screen when that result is RESULT_OK
 * or 888.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.util.ViewUtils;

public class LoginActivity_InputMobile extends BaseFragmentActivity implements View.OnClickListener{

    EditText mobileInput;
    Button nextButton;
    String mobile;
    /**
     * Read from the "issimple" extra (default false) and forwarded to the registration screen.
     */
    Boolean isSimple = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_2_inputmobile);
        mobileInput = (EditText) findViewById(R.id.input_mobile);
        nextButton = (Button) findViewById(R.id.btn_next);
        isSimple = this.getIntent().getBooleanExtra("issimple",false);
        nextButton.setOnClickListener(this);
        // onClick clears clickability again before each lookup, so a second tap cannot send
        // another request until it is re-enabled.
        nextButton.setClickable(false);
        nextButton.setTextColor(getResources().getColorStateList(R.color.sl_btn_bottombar_btn));
        swipeBackLayout.setSwipeEnabled(false);
        mobileInput.addTextChangedListener(new MobileTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                mobile = mobileInput.getText().toString().trim();
                // Exactly 11 characters must remain after trimming; a 10-character input returns
                // without sending any request.
                if (mobile == null || mobile.length() != 11) {
                    return;
                }
                nextButton.setClickable(false);
                UserApi api = new UserApi(this);
                api.setListener(new LoginMobileCallback(this));
                api.getUserByMobile(mobile);
                break;
        }

    }

    @Override public int titleRes() {
        return R.string.base_title_login;
    }

    @Override public int rightBtnRes() {
        return R.drawable.middle_input_btn_selector;
    }

    @Override public int rightBtnClickRes() {
        return R.drawable.middle_input_btn_selector_click;
    }

    @Override public void onRightClicked() {
        Intent intent = new Intent(this,Register_NoMobile.class);
        intent.putExtra("issimple", isSimple);
        // RESULT_OK is set before opening registration, so if this screen finishes from the
        // returned result its own caller receives RESULT_OK.
        setResult(RESULT_OK);
        startActivityForResult(intent, 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any request finishes the screen on RESULT_OK or 888 and
        // other results keep it open.
        switch (resultCode){
            case RESULT_OK:

                finish();
                break;
            case 888:
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftClicked() {
        // Hides the keyboard before the base class handles leaving.
        ViewUtils.hideKeyboard(this, mLeftBtn);
        super.onLeftClicked();
    }
}
