/*
 * Settings tab. loadData attaches six rows to onClick, which opens the matching screen or, for
 * logout when a network is available, a confirm dialog handled by LogoutConfirmListener.
 * logout(token) sends the request through UserApi with SettingLogoutCallback as listener. Page
 * start and end are reported to MobclickAgent on resume and pause.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.calsazo.tutor.ClearCaseActivity;
import com.calsazo.tutor.CopyrightActivity;
import com.calsazo.tutor.FeaturesActivity;
import com.calsazo.tutor.FeedbackActivity;
import com.calsazo.tutor.MessageNotifyActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.util.ViewUtils;
import com.calsazo.check.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

public class SettingFragment extends FrameFragment implements View.OnClickListener{

	/**
	 * Log tag: the fully qualified class name.
	 */
	static String TAG = SettingFragment.class.getName();

	private View rootView;

	// 确认退出后，向服务器发起退出账号请求
	void logout(String token) {
		// Does nothing while the fragment is detached, because the activity is what gets passed to
		// UserApi.
		if (getActivity() != null) {
			UserApi api = new UserApi(getActivity());
			api.setListener(new SettingLogoutCallback(this));
			api.logout(token);
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		// Kept so loadData can find the rows, which means loadData must run after
		// createContentView.
		rootView = inflater.inflate(R.layout.main_tab_setting, null);
		return rootView;
	}

	@Override
	protected void loadData() {
		View copyRightView = rootView.findViewById(R.id.setting_copyright);
		copyRightView.setOnClickListener(this);
		rootView.findViewById(R.id.setting_notify).setOnClickListener(this);
		rootView.findViewById(R.id.setting_features).setOnClickListener(this);
		rootView.findViewById(R.id.setting_clear_cache).setOnClickListener(this);
		rootView.findViewById(R.id.setting_feedback).setOnClickListener(this);
		rootView.findViewById(R.id.logout_button).setOnClickListener(this);
		try {
			getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
		} catch (Exception e) {
			Logger.warn(TAG, "empty packetInfo");
		}
	}

	@Override
	public void onResumeView() {
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setting_copyright:
				startActivity(new Intent(getActivity(), CopyrightActivity.class));
				break;
			case R.id.setting_clear_cache:
				startActivity(new Intent(getActivity(), ClearCaseActivity.class));
				break;
			case R.id.logout_button: {
				// Logout is offered only with a network. Otherwise a toast says so and nothing
				// else happens.
				if (NetworkUtils.isNetworkAvailable(getActivity())) {
					new ConfirmDialog(getActivity(), "确定要退出当前账号？", "取消", "退出", new LogoutConfirmListener(this), (byte) 0).show();
				} else {
					ViewUtils.showToast((Context) getActivity(), "没有网络了，检查下吧！");
				}
				break;
			}
			case R.id.setting_notify:
				startActivity(new Intent(getActivity(), MessageNotifyActivity.class));
				break;
			case R.id.setting_features:
				startActivity(new Intent(getActivity(), FeaturesActivity.class));
				break;
			case R.id.setting_feedback:
				startActivity(new Intent(getActivity(), FeedbackActivity.class));
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name for analytics is the class name, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(SettingFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(SettingFragment.class.getName());
	}
}
