/*
 * Runs the password change as two requests. A click on confirm stores both trimmed fields and asks
 * UserApi for the salt of the mobile saved in UserPrefs. requestChangePassword then sends both
 * passwords with whatever saltCode holds, so saltCode must be set before that call.
 * ChangePwdTextWatcher decides when confirm is enabled.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.UserApi;

/**
 * 修改密码: the old and the new password (6 to 16 characters each). The sign-in salt of the saved
 * mobile comes first (SaltRequestCallback), then both passwords go encrypted with it
 * (ChangePwdResultCallback).
 */
public class ChangePwdActivity extends BaseFragmentActivity implements View.OnClickListener {

	Activity context;
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	Button confirmButton;
	String oldPassword;
	String newPassword;
	String saltCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_change_pwd);
		oldPasswordEdit = (EditText) findViewById(R.id.change_pwd_old);
		newPasswordEdit = (EditText) findViewById(R.id.change_pwd_new);
		confirmButton = (Button) findViewById(R.id.change_pwd_confirm);
		// One watcher serves both fields, since it rechecks both on any change.
		ChangePwdTextWatcher watcher = new ChangePwdTextWatcher(this);
		oldPasswordEdit.addTextChangedListener(watcher);
		newPasswordEdit.addTextChangedListener(watcher);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public int titleRes() {
		return R.string.sc_change_pwd_title;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.change_pwd_confirm) {
			oldPassword = oldPasswordEdit.getText().toString().trim();
			newPassword = newPasswordEdit.getText().toString().trim();
			// Each step gets its own UserApi, so the salt request and the change request each
			// report to their own listener.
			UserApi api = new UserApi(this);
			api.setListener(new SaltRequestCallback(this));
			api.getSaltByMobile(UserPrefs.getMobile(this), "2");
		}
	}

	/** Second step, once saltCode is known. */
	final void requestChangePassword(String oldPassword, String newPassword) {
		UserApi api = new UserApi(this);
		api.setListener(new ChangePwdResultCallback(this));
		// saltCode is read from the field at call time, not passed in, so it has to be set before
		// this call.
		api.changePassword(oldPassword, newPassword, saltCode);
	}
}
