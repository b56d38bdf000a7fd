package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cameralib.education.CameraView;
import com.cameralib.education.CropImageFragment;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.FileUtil;
import com.calsazo.util.ViewUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Camera screen of the snap-a-question job: a preview with a shutter; the picture is turned
 * upright, saved, and handed to the crop fragment, whose CropImageCallback opens
 * QuestionDetailActivity. While the preview runs, the accelerometer and gyroscope listeners ask
 * for auto focus when the phone moves.
 */
public class CWACCameraActivity extends FragmentActivity implements View.OnClickListener {

	static final String TAG = CWACCameraActivity.class.getSimpleName();

	/** Shortest time between two timed focus requests of one sensor. */
	private static final long FOCUS_INTERVAL = 3000;

	/** Longest side of the saved picture. */
	private static final int MAX_SIDE = 2048;

	CameraView cameraView;
	boolean sensorFocusEnabled;

	/** Rotation code for saveBitmap: -1 none, 0/1/2 for 90/180/270 degrees clockwise. */
	int imageRotation = -1;
	int captureCount;
	File pictureFile;

	long accelStartTime;
	long accelCurrentTime;
	int accelCount;
	double accelTotal;
	double accelAverage;
	double accelLastAverage;

	long gyroStartTime;
	long gyroCurrentTime;
	int gyroCount;
	double gyroTotal;
	double gyroAverage;
	double gyroLastAverage;

	private long nextAccelFocusTime;
	private long nextGyroFocusTime;

	private View shutterButton;
	private View cropContainer;
	private CropImageFragment cropFragment;
	private boolean taking;

	private SensorManager sensorManager;
	private AccelerometerListener accelerometerListener;
	private GyroscopeListener gyroscopeListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_cwac_camera);

		cameraView = (CameraView) findViewById(R.id.camera_view);
		cameraView.setCameraStateListener(new CameraReadyCallback(this));
		shutterButton = findViewById(R.id.camera_shutter);
		shutterButton.setOnClickListener(this);
		findViewById(R.id.camera_close).setOnClickListener(this);
		cropContainer = findViewById(R.id.camera_crop_container);

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		accelerometerListener = new AccelerometerListener(this);
		gyroscopeListener = new GyroscopeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (sensorManager != null) {
			Sensor accel = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
			if (accel != null) {
				sensorManager.registerListener(accelerometerListener, accel, SensorManager.SENSOR_DELAY_NORMAL);
			}
			Sensor gyro = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
			if (gyro != null) {
				sensorManager.registerListener(gyroscopeListener, gyro, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	@Override
	protected void onPause() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(accelerometerListener);
			sensorManager.unregisterListener(gyroscopeListener);
		}
		super.onPause();
	}

	/** The preview runs: the shutter works and the sensors may ask for focus. */
	final void onCameraReady() {
		shutterButton.setEnabled(true);
		sensorFocusEnabled = true;
	}

	/** Called by the gyroscope listener after each window: focuses when the last timed focus is old enough. */
	final void checkNextFocusTime() {
		long now = System.currentTimeMillis();
		if (now >= nextGyroFocusTime) {
			nextGyroFocusTime = now + FOCUS_INTERVAL;
			if (cameraView != null && cameraView.isPreviewing()) {
				cameraView.autoFocus(0, 0, 0);
			}
		}
	}

	/** The accelerometer listener's counterpart of checkNextFocusTime. */
	final void checkNextAccelFocusTime() {
		long now = System.currentTimeMillis();
		if (now >= nextAccelFocusTime) {
			nextAccelFocusTime = now + FOCUS_INTERVAL;
			if (cameraView != null && cameraView.isPreviewing()) {
				cameraView.autoFocus(0, 0, 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.camera_shutter) {
			takePicture();
		} else if (id == R.id.camera_close) {
			finish();
		}
	}

	private void takePicture() {
		if (taking || !cameraView.isPreviewing()) {
			return;
		}
		try {
			pictureFile = FileUtil.createFile(java.util.UUID.randomUUID().toString() + "_camera");
		} catch (IOException e) {
			Logger.e(TAG, "no picture file: " + e);
			ViewUtils.showToast(this, "无法保存照片，请检查存储空间");
			return;
		}
		taking = true;
		sensorFocusEnabled = false;
		cameraView.takePicture(new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				onPicture(data);
			}
		});
	}

	/** Reads the picture's orientation (EXIF when it has one, else the screen's) and saves it off the main thread. */
	private void onPicture(byte[] data) {
		boolean useExif = false;
		int orientation = 0;
		try {
			ExifInterface exif = new ExifInterface(new ByteArrayInputStream(data));
			int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			if (tag != ExifInterface.ORIENTATION_UNDEFINED) {
				useExif = true;
				if (tag == ExifInterface.ORIENTATION_ROTATE_90) {
					orientation = 90;
				} else if (tag == ExifInterface.ORIENTATION_ROTATE_180) {
					orientation = 180;
				} else if (tag == ExifInterface.ORIENTATION_ROTATE_270) {
					orientation = 270;
				}
			}
		} catch (IOException e) {
			Logger.e(TAG, "no exif: " + e);
		}
		if (!useExif) {
			orientation = getWindowManager().getDefaultDisplay().getRotation() * 90;
		}
		new Thread(new ImageOrientationRunnable(this, useExif, orientation, data)).start();
	}

	/**
	 * Decodes the picture, turns it by (rotation + 1) quarter turns (-1 leaves it), writes it as a
	 * JPEG to path and shows the crop screen for it.
	 */
	final void saveBitmap(int rotation, final String path, byte[] data) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		boolean saved = false;
		if (bitmap != null) {
			if (rotation >= 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate((rotation + 1) * 90);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
			OutputStream stream = null;
			try {
				stream = new FileOutputStream(path);
				saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
			} catch (IOException e) {
				Logger.e(TAG, "save failed: " + e);
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		final boolean ok = saved;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				taking = false;
				if (isFinishing()) {
					return;
				}
				if (ok) {
					showCrop(path);
				} else {
					sensorFocusEnabled = true;
					ViewUtils.showToast(CWACCameraActivity.this, "照片保存失败，请重拍");
				}
			}
		});
	}

	private void showCrop(String path) {
		cropFragment = new CropImageFragment();
		Bundle args = new Bundle();
		args.putString("image-path", path);
		cropFragment.setArguments(args);
		cropFragment.setCropListener(new CropImageCallback(this));
		cropContainer.setVisibility(View.VISIBLE);
		shutterButton.setVisibility(View.GONE);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.camera_crop_container, cropFragment)
				.commitAllowingStateLoss();
	}

	/** The picture handed on (CropImageCallback opens its question) ends this screen: back from there leads to where the user came from. */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		finish();
	}

	/** Back from the crop screen returns to the preview. */
	@Override
	public void onBackPressed() {
		if (cropFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(cropFragment).commitAllowingStateLoss();
			cropFragment = null;
			cropContainer.setVisibility(View.GONE);
			shutterButton.setVisibility(View.VISIBLE);
			sensorFocusEnabled = cameraView.isPreviewing();
			return;
		}
		super.onBackPressed();
	}
}
