/*
 * Hosts a single fragment: onCreate hides the title, sets a layout with a content container, and
 * fills it from createFragment() unless a fragment was already restored there. The activity is
 * registered with ObserverManager from onCreate until onDestroy. The hosted fragment registers
 * itself as this activity's FragmentCallback through setFragmentCallback.
 */
package com.calsazo.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.calsazo.tutor.R;
import com.calsazo.tutor.widget.TopBar;
import com.calsazo.tutor.widget.ViewVisibilityCallback;

import java.util.Observable;
import java.util.Observer;

/**
 * Activity基类
 */
public abstract class MyBaseActivity extends FragmentActivity implements ViewVisibilityCallback, Observer {

	private TopBar topBar = null;


	/**
	 * Fragment创建接口，子类实现
	 */
	protected abstract Fragment createFragment();

	/**
	 * MyBaseFragment and MyBaseListFragment set this in their onCreateView, so it holds the most
	 * recently created one of them.
	 */
	private FragmentCallback fragmentCallback;

	public final void setFragmentCallback(FragmentCallback fragmentCallback) {
		this.fragmentCallback = fragmentCallback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The no-title feature is requested above, before super.onCreate and setContentView,
		// because window features must be requested before any content is added.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fragment);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();

		// Only creates a new instance when no fragment was restored into R.id.content.
		if (fragmentManager.findFragmentById(R.id.content) == null) {
			Fragment fragment = createFragment();

			ft.replace(R.id.content, fragment);
		}
		// The commit happens even when nothing was added. Allowing state loss keeps it from
		// throwing if the state has already been saved.
		ft.commitAllowingStateLoss();

		ObserverManager.flush();
        ObserverManager.addListener(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ObserverManager.flush();
        ObserverManager.removeListener(this);
	}

	@Override
	public void update(Observable observable, Object data) {

	}

	@Override
	public final void onShow(View view) {
	}

	@Override
	public final void onHide(View view) {
	}


	@Override
	protected void onResume() {
		super.onResume();

	}

}
