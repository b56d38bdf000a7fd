package com.calsazo.tutor;

import android.app.Activity;
import android.os.Bundle;

import com.calsazo.tutor.util.LoginUtil;

/**
 * Target of the one-tap camera shortcut on the home screen: opens the camera screen and closes.
 */
public class CameraEntranceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginUtil.openCamera(this);
		finish();
	}
}
