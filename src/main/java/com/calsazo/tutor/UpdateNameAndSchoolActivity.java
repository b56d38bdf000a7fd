package com.calsazo.tutor;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.request.UserApi;
import com.loopj.android.http.RequestParams;

/**
 * 修改昵称 (started with type "name" and the current login_name): saves a new nickname of at most
 * 8 characters, then returns it under "str" with result 0.
 */
public class UpdateNameAndSchoolActivity extends BaseFragmentActivity {

	EditText nicknameEdit;
	Button saveButton;
	String oldNickname;
	String newNickname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_name);
		oldNickname = getIntent().getStringExtra("login_name");
		if (oldNickname == null) {
			oldNickname = "";
		}
		nicknameEdit = (EditText) findViewById(R.id.update_name_edit);
		saveButton = (Button) findViewById(R.id.update_name_save);
		nicknameEdit.addTextChangedListener(new NameTextWatcher(this));
		nicknameEdit.setText(oldNickname);
		nicknameEdit.setSelection(oldNickname.length());
		saveButton.setOnClickListener(new NameSaveClickListener(this));
	}

	@Override
	public int titleRes() {
		return R.string.sc_update_name_title;
	}

	/** Sends newNickname; NameUpdateCallback reloads the profile and closes the screen. */
	final void requestUpdateNickname() {
		RequestParams params = new RequestParams();
		params.put("loginname", newNickname);
		UserApi api = new UserApi(this);
		api.setListener(new NameUpdateCallback(this));
		api.updatePersonalInfo(params);
	}
}
