/*
 * Opens the crop screen for one image. It copies the image path, initial orientation and type from
 * the launching intent into the arguments of a CropImageFragment, attaches a CropImageCallback as
 * its listener, and places the fragment in the crop container.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.os.Bundle;

import com.cameralib.education.CropImageFragment;
import com.calsazo.base.BaseFragmentActivity;

public class CropActivity extends BaseFragmentActivity {

	private CropImageFragment cropFragment;
	private String imagePath;
	private int initOrientation;
	private int type;
	private Intent intent;
	String tag = CropActivity.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		imagePath = intent.getStringExtra("image-path");
		// A missing orientation extra defaults to 0, which skips the early loadImage call below.
		initOrientation = intent.getIntExtra("init_orientation", 0);
		type = intent.getIntExtra("type", 0);
		setContentView(R.layout.activity_crop);
		CropImageCallback callback = new CropImageCallback(this);
		cropFragment = new CropImageFragment();
		Bundle args = new Bundle();
		args.putString("image-path", imagePath);
		args.putInt("init_orientation", initOrientation);
		args.putInt("type", type);
		if(null != cropFragment){
			cropFragment.setArguments(args);
		}
		cropFragment.setCropListener(callback);
		cropFragment.prepare();
		if (1 == initOrientation) {
			cropFragment.loadImage(imagePath);
		}
		
		// commitAllowingStateLoss lets the replace go through even after the activity state has
		// been saved.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.crop_container, cropFragment)
				.commitAllowingStateLoss();

	}

}
