/*
 * Takes an invite code and rejects an empty one with a toast; otherwise it sends the code to
 * UserApi.checkInvitedCode, whose reply goes to InviteInputCallback. submitInvite asks UserApi for
 * personal info with InviteSubmitCallback as the listener. The header's left button returns
 * resultText under "str" with result code 111.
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
import com.calsazo.tutor.request.UserApi;
import com.calsazo.util.ViewUtils;

public class InviteInputActivity extends BaseFragmentActivity implements View.OnClickListener {

	Context context;
	String resultText;
    private EditText codeInput;
    private Button submitButton;
    private TextView hintText;
    private String inputCode = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.activity_invite_input);

        codeInput = (EditText) findViewById(R.id.code);
        hintText = (TextView) findViewById(R.id.hint);
        submitButton = (Button) findViewById(R.id.submit);

        submitButton.setOnClickListener(this);
    }

	@Override
	public int titleRes() {
		return R.string.header_text_invite;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.submit:
			// inputCode keeps the last submitted text; only an empty string is rejected, so
			// whitespace is passed on to checkInvitedCode.
			inputCode = codeInput.getText().toString();
			if (TextUtils.isEmpty(inputCode)) {
				ViewUtils.showToast(context, "邀请码不能为空");
			} else {
				//校验邀请码
                UserApi userApi = new UserApi(context);
                userApi.setListener(new InviteInputCallback(this));
                userApi.checkInvitedCode(inputCode);
			}

			break;
		}
	}

	@Override
	public void onLeftClicked() {
		Intent intent = new Intent();
		intent.putExtra("str", resultText);
		// Uses result code 111 rather than RESULT_OK, so the caller must check for 111 and then
		// read "str", which holds whatever resultText is at that moment.
		setResult(111, intent);		
		finish();
	}

    /**
     * Requests the user's personal info; the reply goes to InviteSubmitCallback.
     */
    public final void submitInvite() {
        UserApi userApi = new UserApi(context);
        userApi.setListener(new InviteSubmitCallback(this));
        userApi.fetchPersonalInfo();
    }
}
