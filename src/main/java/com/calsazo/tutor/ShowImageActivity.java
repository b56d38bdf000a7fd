/*
 * Displays one image full screen in a ZoomImageView, choosing its source and controls from the
 * "zhaopian" extra read in onCreate. Type "1" decodes a local file at half resolution and shows
 * confirm and cancel buttons. Type "2" decodes a local file at full resolution and wires the zoom
 * and save buttons through bindButtons. Type "0" hands a URL to Universal Image Loader along with
 * a ShowImageLoadListener. The static saveToAlbum writes a bitmap as a JPEG to the camera folder
 * and notifies the media scanner, and a ZoomTouchListener is attached to the image for every type.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.widget.ZoomImageView;
import com.calsazo.util.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowImageActivity extends Activity {

	ZoomImageView imageView;
	private ImageView zoomInBtn;
	private ImageView zoomOutBtn;
	/**
	 * Tag for Logger calls; the static saveToAlbum also reads it through its activity argument.
	 */
	String logTag = ShowImageActivity.class.getName();
	/**
	 * Holds the bitmap decoded from a local path for types "1" and "2"; it stays null for type "0"
	 * and when decoding fails.
	 */
	Bitmap bitmap;

	RelativeLayout loadingLayout;
	RelativeLayout resultLayout;
	/**
	 * Starts empty, but getStringExtra replaces it with null when the requested extra is absent,
	 * so later checks must handle both.
	 */
	String imagePath = "";
	TextView tipText;
	String imageType;
    private ImageView saveBtn;
	int mode = 0;
	int index = 0;
	private Intent intent;
	private TextView confirmBtn;
	private TextView cancelBtn;

	// Saves the bitmap as a timestamped JPEG in DCIM/Camera and asks the media scanner to index it
	static void saveToAlbum(ShowImageActivity activity, Bitmap bitmap) {
		// One Date is formatted twice, once for the log and once for the file name, so both carry
		// the same yyyyMMddHHmmss stamp.
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Logger.e(activity.logTag, format.format(date).toString());
		if (!new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera")
				.exists()) {
			new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera")
					.mkdir();
		}
		// The name is a fixed prefix plus a stamp with one-second resolution, so two saves within
		// the same second map to the same path, and the older file is deleted and replaced.
		File file = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator
				+ "Camera" + File.separator + "xuexibao" + format.format(date).toString() + ".jpg");
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(file);
			// Quality is 90 of 100, and the bitmap is re-encoded as JPEG whatever format it was
			// decoded from.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
			stream.flush();
			stream.close();
			Uri uri = Uri.fromFile(file);
			// The media-scanner broadcast on the file URI lets the gallery index the new picture.
			activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
			ViewUtils.showToast(activity, "已保存到相册");
		} catch (FileNotFoundException e) {
			// A file that cannot be opened shows the failure toast. Other IOExceptions also show it
			// and delete the partial file.
			ViewUtils.showToast(activity, "保存失败");
			e.printStackTrace();
		} catch (IOException e) {
			ViewUtils.showToast(activity, "保存失败");
			e.printStackTrace();
			file.delete();
		} finally {
			// Runs on every path; stream is still null here when the FileOutputStream constructor
			// threw.
			LoginUtil.closeQuietly(stream);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image_layout);
		getActionBar().hide();
		setTheme(R.style.ShowImageTheme);
		intent = getIntent();
		// The values "1", "0" and "2" select the branches below; any other value, or a missing
		// extra, loads nothing, though the touch listener at the end is still attached.
		imageType = intent.getStringExtra("zhaopian");
		imageView = (ZoomImageView) findViewById(R.id.imageView);
		if ("1".equals(imageType)){
			imagePath = intent.getStringExtra(AppConfig.KEY_IMAGE_PATH);
			tipText = (TextView) findViewById(R.id.tip_text);
			if(!StringUtils.isEmpty(imagePath)){
				loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
				// For type "1" the result layout with confirm and cancel is shown before decoding,
				// so those buttons appear even when decoding then fails.
				loadingLayout.setVisibility(View.GONE);
				resultLayout = (RelativeLayout) findViewById(R.id.result_layout);
				resultLayout.setVisibility(View.VISIBLE);

				confirmBtn = (TextView) findViewById(R.id.confirm_btn);
				cancelBtn = (TextView) findViewById(R.id.cancel_btn);
				confirmBtn.setOnClickListener(new ConfirmClickListener(this));
				cancelBtn.setOnClickListener(new CancelClickListener(this));
				if (!StringUtils.isEmpty(imagePath)) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// An inSampleSize of 2 halves each axis, so a 4000x3000 file becomes a
					// 2000x1500 bitmap using a quarter of the memory.
					opts.inSampleSize = 2;
					bitmap = BitmapFactory.decodeFile(imagePath, opts);

					if (bitmap != null) {
						tipText.setVisibility(View.GONE);
						imageView.setImageBitmap(bitmap);
						imageView.setVisibility(View.VISIBLE);
					} else {
						// decodeFile returns null for an unreadable path or an unsupported format,
						// and that case lands here.
						tipText.setText("请选择正确的图片格式...");
					}
				}else {
					tipText.setText("图片加载失败...");
				}
			}else{
				tipText.setText("图片加载失败...");
			}
		}else if ("0".equals(imageType)){
			imagePath = intent.getStringExtra("bitmap_url");
			zoomInBtn = (ImageView) findViewById(R.id.zoom_in);
			zoomOutBtn = (ImageView) findViewById(R.id.zoom_out);
			saveBtn = (ImageView) findViewById(R.id.save_btn);
			tipText = (TextView) findViewById(R.id.tip_text);
            if(imagePath != null && !StringUtils.isEmpty(imagePath)) {
                if(imagePath != null) {
                    // The load runs asynchronously, and its outcome is handled by
                    // ShowImageLoadListener.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imagePath, imageView, EDUApplication.rgbImageOptions, new ShowImageLoadListener(ShowImageActivity.this));
                }else{
                    Toast.makeText(ShowImageActivity.this,"无法获取图片,请重试",5000).show();
                }
            }else{
				tipText.setText("图片加载失败...");
			}

		}else if ("2".equals(imageType)){
            zoomInBtn = (ImageView) findViewById(R.id.zoom_in);
			zoomOutBtn = (ImageView) findViewById(R.id.zoom_out);
			saveBtn = (ImageView) findViewById(R.id.save_btn);
			tipText = (TextView) findViewById(R.id.tip_text);
			imagePath = intent.getStringExtra(AppConfig.KEY_IMAGE_PATH);
			tipText = (TextView) findViewById(R.id.tip_text);
			if(!StringUtils.isEmpty(imagePath)){
				if (!StringUtils.isEmpty(imagePath)) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// Decodes at full resolution, so the zoom buttons start from the original
					// pixel size.
					opts.inSampleSize = 1;
					bitmap = BitmapFactory.decodeFile(imagePath, opts);

					if (bitmap != null) {
						tipText.setVisibility(View.GONE);
						imageView.setImageBitmap(bitmap);
						// Buttons are bound only after a successful decode, because bindButtons
						// reads the bitmap's size.
						bindButtons(bitmap);
						imageView.setVisibility(View.VISIBLE);
					} else {
						tipText.setText("请选择正确的图片格式...");
					}
				}else {
					tipText.setText("图片加载失败...");
				}
			}else{
				tipText.setText("图片加载失败...");
			}
		}


		// Attached after every branch, including an unrecognized type.
		imageView.setOnTouchListener(new ZoomTouchListener(ShowImageActivity.this));

	}
	/**
	 * Needs zoomInBtn, zoomOutBtn and saveBtn, which onCreate looks up only for types "0" and "2",
	 * and a non-null bitmap. The same Matrix instance, bitmap and original size are passed to both
	 * zoom listeners.
	 */
	public final void bindButtons(final Bitmap bit) {

		int width=bit.getWidth();
		int height=bit.getHeight();

		Matrix matrix = new Matrix(); //缩放矩阵
		// Each factor is a size divided by itself, which gives 1.0 for any nonzero size, so the
		// matrix starts at identity scale.
		matrix.postScale((float)width/width, (float)height/height);

		zoomInBtn.setOnClickListener(new ZoomInClickListener(ShowImageActivity.this,matrix,bit,width,height));
		zoomOutBtn.setOnClickListener(new ZoomOutClickListener(ShowImageActivity.this,matrix,bit,width,height));
		saveBtn.setOnClickListener(new SaveClickListener(ShowImageActivity.this,bit));

	}


}
