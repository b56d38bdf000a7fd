package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.VipFragment;
import com.calsazo.tutor.widget.ConfirmDialog;

/**
 * VIP记录: the list of VIP purchases (VipFragment). Reached after a VIP payment; the right text
 * button offers to copy the VIP passphrase to the clipboard.
 */
public class VipLogActivity extends BaseFragmentActivity {

	private VipFragment vipFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fragment_static);
		vipFragment = new VipFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, vipFragment).commitAllowingStateLoss();
	}

	@Override
	public int titleRes() {
		return R.string.sc_vip_log_title;
	}

	@Override
	public int rightTextViewRes() {
		return R.string.sc_vip_code;
	}

	@Override
	public void rightTextViewClick() {
		new ConfirmDialog(this, "取消", "复制", getString(R.string.sc_vip_code_message), new CopyVipCodeListener(this)).show();
	}
}
