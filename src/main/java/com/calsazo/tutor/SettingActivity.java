package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.SettingFragment;
import com.umeng.update.UmengUpdateAgent;

/**
 * 设置: hosts SettingFragment. Started with show_dlg 1 (an update push) it also checks for an
 * update at once.
 */
public class SettingActivity extends BaseFragmentActivity {

	private SettingFragment settingFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fragment_static);

		settingFragment = new SettingFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, settingFragment).commitAllowingStateLoss();

		if (getIntent().getIntExtra("show_dlg", 0) == 1) {
			UmengUpdateAgent.forceUpdate(this);
		}
	}

	@Override
	public int titleRes() {
		return R.string.setting;
	}
}
