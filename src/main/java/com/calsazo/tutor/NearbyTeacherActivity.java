/*
 * Shows a teacher list fragment under a bar holding the current location text and a locate icon.
 * onCreate fills the text from the location cached in EDUApplication, if there is one. Tapping the
 * icon creates an AmapLocationHelper with this activity as its LocationCallback and shows a
 * progress dialog. onLocation dismisses the dialog, stores a non-null location back in
 * EDUApplication, asks the fragment to refresh, and stops and drops the helper. The title-bar
 * buttons open the teacher search and QR code screens.
 */
package com.calsazo.tutor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.NearbyTeacherFragment;
import com.calsazo.tutor.location.AmapLocationHelper;
import com.calsazo.tutor.location.LocationCallback;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.Logger;

public class NearbyTeacherActivity extends BaseFragmentActivity implements View.OnClickListener, LocationCallback {
	private NearbyTeacherFragment teacherFragment;
	private LinearLayout locationLayout;
	private TextView locationText;
	private ImageView locateButton;
	
	private Context context;
	private AmapLocationHelper locationTask;
	private ProgressDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		setContentView(R.layout.activity_nearby_teacher);
		
		// Built once here, shown on each locate tap and dismissed in onLocation.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在定位，请稍候...");
		
		rightTv.setVisibility(View.GONE);
		
		locationLayout = (LinearLayout)findViewById(R.id.ll_location);
		locationText = (TextView)findViewById(R.id.tv_content);
		locateButton = (ImageView)findViewById(R.id.iv_icon);
		
		AMapLocation location = EDUApplication.getInstance().getLocation();
		if (null != location) {
			// Text is set only when a location is already cached; otherwise the layout's own text
			// stays.
			locationText.setText(location.g());
		}
		
		locateButton.setOnClickListener(this);
		
		teacherFragment = new NearbyTeacherFragment();
		// commitAllowingStateLoss lets the replace go through even if the activity state has
		// already been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_teachers, teacherFragment).commitAllowingStateLoss();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	};
	
	@Override
	public void onClick(View v) {
		if (locateButton == v) {
			// This activity is the helper's callback, so the result comes back through onLocation.
			locationTask = new AmapLocationHelper(this, this);
			// No dialog is shown on a finishing activity, whose window may already be gone.
			if (null != progressDialog && !this.isFinishing()) {
				progressDialog.show();
			}
		}
	}

	@Override
	public String title() {
		return "名师";
	}
	
	@Override
	public int rightBtnRes() {
		return R.drawable.nearby_teacher;
	}
	
	@Override
	public int rightInnerBtnRes() {
		return R.drawable.title_QRcode;
	}
	
	@Override
	public void onRightClicked() {
		if (!LoginUtil.isFastDoubleClick()) {
			Intent intent = new Intent(this, SearchTeacherActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	public void onRightInnerClicked() {
		if (!LoginUtil.isFastDoubleClick()) {
			Intent intent = new Intent(this, QRCodeActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a helper still waiting for a result, so nothing reports back to a destroyed
		// activity.
		if (null != locationTask) {
			locationTask.stop();
			locationTask = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public final void onLocation(AMapLocation location) {
		if (null != progressDialog) {
			// Dismissed before the null check, so a null result still clears the spinner.
			progressDialog.dismiss();
		}
		
		if (null != location) {
			// Stored app-wide, so the next onCreate of this screen shows the new location text.
			EDUApplication.getInstance().setLocation(location);
			Logger.e("EDUApplication", "获取位置成功 纬度 : "
					+ location.getLatitude() + " 经度 : " + location.getLongitude());
			if (null != teacherFragment) {
				teacherFragment.refresh();
			}
		}
		
		// The helper is stopped and cleared after its result, leaving onDestroy nothing to stop.
		if (null != locationTask) {
			locationTask.stop();
			locationTask = null;
		}
	}
}
