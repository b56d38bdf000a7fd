/*
 * Saves a cropped bitmap as a JPEG file named by a fresh UUID plus "_normal", then opens
 * QuestionDetailActivity with from 5, that UUID, the file path and the crop rectangle. An
 * IOException ends the call before the screen opens, while the finally block still closes the
 * stream.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.cameralib.education.CropCallback;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

final class CropImageCallback implements CropCallback {

	final Activity activity;

	CropImageCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCropped(Bitmap bitmap, String imagePath, Rect rect) {

		OutputStream stream = null;
		File imageFile;
		// Flattened as left, top, right, bottom and sent as "rScreen".
		int[] screen = new int[]{rect.left, rect.top, rect.right, rect.bottom};
		String uuid = UUID.randomUUID().toString();

		try {
			imageFile = FileUtil.createFile(uuid + "_" + "normal");
			Uri uri = Uri.fromFile(imageFile);
			stream = this.activity.getContentResolver().openOutputStream(uri);
			if(stream != null){
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				long sizeKb = new File(imageFile.getAbsolutePath()).length() / 1024;
				// The size is in whole kilobytes. 103,424 bytes gives 101, so the stream is
				// reopened in "wt" (truncate) mode and the image is written again at quality 70.
				// 102,400 bytes gives 100 and keeps the quality-100 file.
				if(sizeKb > 100){
					stream.close();
					stream = this.activity.getContentResolver().openOutputStream(uri, "wt");
					if(stream != null){
						bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
					}
				}
			}
		} catch (IOException e) {
			return;
		} finally {
			LoginUtil.closeQuietly(stream);
		}

		Intent intent = new Intent(this.activity, QuestionDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("from", 5);
		intent.putExtra("uuid", uuid);
		intent.putExtra("string", imageFile.getPath());
		intent.putExtra("rScreen", screen);
		this.activity.startActivity(intent);
	}
}
