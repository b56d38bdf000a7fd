/*
 * Scans QR codes for a teacher link, either through a camera fragment fed with previewCallback or
 * from an image picked in the album. An album pick starts a worker thread with the picked Uri.
 * decodeImage turns such a file into pixels, decodes it with ZXing and passes the text to
 * handleScanResult. UI changes from off the main thread go through runOnUiThread tasks.
 * handleScanResult opens the teacher detail screen and finishes this activity only for a
 * teacher-code URL carrying a teacherId. updateScanRect converts the on-screen scan area into
 * preview-frame coordinates and stores it in scanRect.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.cameralib.education.QRCameraFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.activity.TeacherDetailNewActivity;
import com.calsazo.tutor.util.ImageUtil;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.Logger;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;

public class QRCodeActivity extends BaseFragmentActivity implements View.OnClickListener, com.cameralib.education.QRCameraHost {

	FrameLayout scanFrame;
	RelativeLayout scanPreviewLayout;
	TextView hintText;
	ImageView scanLineView;
	View maskView;
	RelativeLayout resultLayout;
	ImageView albumIcon;
	RelativeLayout cancelLayout;

	long scanStartTime;
	long scanEndTime;
	long lastScanTime;

	QRDecodeTask scanner;

	final String tag = getClass().getSimpleName();

	/**
	 * Created in onCreate and placed into the scan_frame container.
	 */
	private QRCameraFragment cameraFragment = null;
	/**
	 * In this class these two flags are only written to and read from the saved-state bundle, so
	 * they survive recreation.
	 */
	private boolean singleShot = true;
	private boolean lockToLandscape = false;

	/**
	 * Maps the scan area from screen coordinates onto the camera preview size.
	 */
	static void updateScanRect(QRCodeActivity activity, Camera.Size previewSize) {
		int previewWidth = previewSize.width;
		int previewHeight = previewSize.height;
		int[] location = new int[2];
		activity.scanPreviewLayout.getLocationInWindow(location);
		int left = location[0];
		// getLocationInWindow gives window coordinates, so the status bar height and then the
		// action bar height (0 when there is none) are subtracted to get a top below both.
		int topBelowStatusBar = location[1] - activity.getStatusBarHeight();
		ActionBar actionBar = activity.getSupportActionBar();
		int top = topBelowStatusBar - (actionBar != null ? actionBar.getHeight() : 0);
		int areaWidth = activity.scanPreviewLayout.getWidth();
		int areaHeight = activity.scanPreviewLayout.getHeight();
		int frameWidth = activity.scanFrame.getWidth();
		int frameHeight = activity.scanFrame.getHeight();
		// Offsets and sizes are scaled by preview size over frame size with truncating integer
		// division: preview 1280x720, frame 720x1280, left 90 and top 320 give x = 90*1280/720 =
		// 160 and y = 320*720/1280 = 180. The frame must already be laid out, since a zero frame
		// width or height makes these divisions throw ArithmeticException.
		int x = left * previewWidth / frameWidth;
		int y = top * previewHeight / frameHeight;
		Logger.info(activity.tag, "statusHeight : " + activity.getStatusBarHeight() + " x : " + x + " y : " + y);
		int rectWidth = previewWidth * areaWidth / frameWidth;
		int rectHeight = previewHeight * areaHeight / frameHeight;
		// The rect is in preview pixels and replaces any earlier scanRect.
		activity.scanRect = new Rect(x, y, rectWidth + x, rectHeight + y);
	}

	/**
	 * Decodes a QR code from the picked image and handles the result.
	 */
	static void decodeImage(QRCodeActivity activity, Uri uri) {
		if (uri == null) {
			activity.showScanFailed();
		} else if (activity.getContentResolver() == null) {
			activity.showScanFailed();
		} else {
			// LoginUtil resolves the Uri to a file path; an empty path means there is no file to
			// decode.
			String path = LoginUtil.getImagePath(activity, uri);
			if (TextUtils.isEmpty(path)) {
				Logger.error(activity.tag, "uri is not a bitmap," + uri.toString());
				activity.showScanFailed();
				activity.dismissProgress();
			} else {
				// This first pass reads only the dimensions, so the sample size is chosen before
				// any pixels are allocated.
				BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
				boundsOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, boundsOptions);
				// A sample size is computed only when the shorter side exceeds 512 px, from a 512
				// side and a 262144 (512*512) pixel budget. For example, a 3000x2000 photo goes to
				// ImageUtil.computeSampleSize, while a 500x800 one is decoded at full size with
				// sample size 1.
				int sampleSize = (boundsOptions.outWidth > boundsOptions.outHeight ? boundsOptions.outHeight : boundsOptions.outWidth) > 512
						? ImageUtil.computeSampleSize(boundsOptions, 512, 262144L) : 1;
				BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
				decodeOptions.inSampleSize = sampleSize;
				decodeOptions.inPurgeable = true;
				decodeOptions.inInputShareable = true;
				Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOptions);
				if (bitmap == null) {
					Logger.error(activity.tag, "uri is not a bitmap," + uri.toString());
					activity.showScanFailed();
					activity.dismissProgress();
				} else {
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					// The pixels are copied into a width*height int array and the bitmap is
					// recycled at once, so only the array is used from here on.
					int[] pixels = new int[width * height];
					bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
					bitmap.recycle();
					RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
					// HybridBinarizer turns the luminance into black and white. MultiFormatReader,
					// given no hints, tries every format it supports, not only QR.
					BinaryBitmap binaryBitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
					MultiFormatReader reader = new MultiFormatReader();
					try {
						Result result = reader.decode(binaryBitmap);
						try {
							// The two-second sleep blocks the calling thread before the result is
							// handled; an interruption is only printed, and handling goes on.
							Thread.sleep(2000L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// handleScanResult returns 1 when it opened a teacher page, 0 for text
						// that is not a teacher link, and -1 for empty text. Only 0 shows the
						// failure controls; -1 just dismisses the progress.
						int handled = activity.handleScanResult(result.getText());
						activity.dismissProgress();
						if (handled == 0) {
							activity.showScanFailed();
						}
					} catch (NotFoundException e) {
						Logger.error(activity.tag, "decode exception" + e);
						activity.showScanFailed();
						activity.dismissProgress();
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_qrcode_scan);

		scanFrame = (FrameLayout) findViewById(R.id.scan_frame);
		scanPreviewLayout = (RelativeLayout) findViewById(R.id.scan_result_preview_layout);
		hintText = (TextView) findViewById(R.id.scan_area_hint);

		mTitleTv.setText("扫一扫");

		// previewCallback is set by a field initializer, so it already exists when onCreate hands
		// it to the fragment.
		cameraFragment = QRCameraFragment.newInstance(previewCallback);

		maskView = findViewById(R.id.control_mask);
		resultLayout = (RelativeLayout) findViewById(R.id.control_layout);
		albumIcon = (ImageView) findViewById(R.id.scan_album_icon);
		cancelLayout = (RelativeLayout) findViewById(R.id.control_cancel_layout);

		scanLineView = (ImageView) findViewById(R.id.scan_line_view);
		startScanLineAnimation();

		// commitAllowingStateLoss lets the transaction go through even if state was already saved;
		// that transaction is then not restored.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.scan_frame,cameraFragment)
				.commitAllowingStateLoss();
	}

	@Override
	public int rightBtnRes() {
		return R.drawable.scan_photo_album_icn_hover;
	}

	@Override
	public int rightBtnClickRes() {
		return R.drawable.scan_photo_album_icn_normal;
	}

	@Override
	public void onRightClicked() {
		// isFastDoubleClick drops rapid repeat taps. Request code 1 is the one onActivityResult
		// checks for.
		if (!LoginUtil.isFastDoubleClick()) {
			resetScanView();
			LoginUtil.openAlbum(QRCodeActivity.this, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {

			if(data != null && data.getData() != null) {
				final Uri uri = data.getData();
				// onActivityResult runs on the UI thread, so both tasks run immediately, before
				// the worker thread below starts.
				runOnUiThread(new ClearAnimationTask(this));

				runOnUiThread(new ShowAnimatedViewTask(this));

				// The Uri is handled on a new thread, so UriHandlerTask's work stays off the UI
				// thread.
				Thread scanThread = new Thread(new UriHandlerTask(this, uri));
				scanThread.start();
			}

		}
	}

	/**
	 * Accepts only text whose URL host contains the teacher site domain and whose path contains
	 * teacherCode.html, with a teacherId query parameter. For example,
	 * ...teacherCode.html?teacherId=42&from=app opens teacher 42.
	 */
	final int handleScanResult(String qrResult) {
		if (TextUtils.isEmpty(qrResult)) {
			return -1;
		}

		try {
			// Text without a known protocol throws MalformedURLException and is treated like a
			// non-matching code (0).
			URL url = new URL(qrResult);
			String host = url.getHost();
			if (!TextUtils.isEmpty(host) && host.contains("teacher-site.example")) {
				if (url.getPath().contains("teacherCode.html")) {
					String query = url.getQuery();
					if (!TextUtils.isEmpty(query) && query.contains("teacherId=")) {
						String breakFlag= "teacherId=";
						// indexOf searches the whole text, not just the query. The check below
						// needs at least one character after teacherId=, and an empty value falls
						// through to 0.
						int breakPosition = qrResult.indexOf(breakFlag);
						if (breakPosition + breakFlag.length() <= qrResult.length() - 1) {
							String teacherId = qrResult.subSequence(breakPosition + breakFlag.length(), qrResult.length()).toString();
							// Everything from the first & or # on is dropped, so "42&from=app" and
							// "42#top" both become "42".
							teacherId = teacherId.split("[&#]")[0];
							Intent intent = new Intent(this, TeacherDetailNewActivity.class);
							// SINGLE_TOP reuses a detail activity already at the top of the stack.
							// The scanner then finishes, so back does not return to it.
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.putExtra("teacher_id", teacherId);
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							finish();
							return 1;
						}
					}
				}
			}
			return 0;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * This and the next two helpers post their work with runOnUiThread, so the decoding thread can
	 * call them.
	 */
	final void showScanFailed() {
		runOnUiThread(new ShowControlsTask(this));
	}

	private void resetScanView() {

		runOnUiThread(new HideControlsTask(this));
	}

	final void dismissProgress() {
		runOnUiThread(new HideViewTask(this));
	}

	final void startScanLineAnimation() {
		// The line moves vertically from one parent height down (fromY 1) up to the top (toY 0),
		// then jumps back and repeats every 3 seconds, with no horizontal movement.
		TranslateAnimation scanLineAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT,
				0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0f);
		scanLineAnimation.setDuration(3000);
		scanLineAnimation.setRepeatCount(Animation.INFINITE);
		scanLineAnimation.setRepeatMode(Animation.RESTART);
		// Posting to the view defers the start until the UI thread handles the view's queue.
		scanLineView.post(new StartTranslateAnimationTask(this, scanLineAnimation));
	}

	@Override
	public void onClick(View v) {
		if (v == cancelLayout || v == maskView) {
			resetScanView();
		}
	}

	private final int orientation = 1;

	/**
	 * Reads the internal status_bar_height dimension by reflection. On any failure it prints the
	 * error and returns 0, which leaves updateScanRect's top offset uncorrected for the status
	 * bar.
	 */
	final int getStatusBarHeight() {
		Class<?> dimenClass = null;
		Object dimens = null;
		Field field = null;
		int resourceId = 0, statusBarHeight = 0;
		try {
			dimenClass = Class.forName("com.android.internal.R$dimen");
			dimens = dimenClass.newInstance();
			field = dimenClass.getField("status_bar_height");
			resourceId = Integer.parseInt(field.get(dimens).toString());
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		Logger.debug(tag, "onPause");
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		if (scanLineView != null) {
			// Stops the infinite scan-line animation before the activity goes away.
			scanLineView.clearAnimation();
		}
		super.onDestroy();
	}

	boolean scanEnabled = true;
	private Camera.PreviewCallback previewCallback = new QRPreviewCallback(this);

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Missing keys read as false.
		singleShot = savedInstanceState.getBoolean("single_shot");
		lockToLandscape = savedInstanceState.getBoolean("lock_to_landscape");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("single_shot", singleShot);
		outState.putBoolean("lock_to_landscape", lockToLandscape);
	}

	@Override
	public void onBackPressed() {
		if (scanPreviewLayout != null) {
			// The preview area and hint are hidden before the normal back handling runs.
			scanPreviewLayout.setVisibility(View.INVISIBLE);
		}

		if (hintText != null) {
			hintText.setVisibility(View.INVISIBLE);
		}
		super.onBackPressed();
	}

	/**
	 * Set by updateScanRect in preview coordinates; it is null until that runs.
	 */
	Rect scanRect = null;
}
