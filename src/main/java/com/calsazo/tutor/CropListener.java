package com.calsazo.tutor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cameralib.education.CropCallback;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * CropActivity's crop listener: like CropImageCallback, saves the cropped picture as a JPEG
 * named after a fresh UUID, opens QuestionDetailActivity with it and closes the crop screen.
 */
final class CropListener implements CropCallback {

	final CropActivity activity;

	CropListener(CropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCropped(Bitmap bitmap, String imagePath, Rect rect) {
		int[] screen = new int[]{rect.left, rect.top, rect.right, rect.bottom};
		String uuid = UUID.randomUUID().toString();
		File imageFile;
		OutputStream stream = null;
		try {
			imageFile = FileUtil.createFile(uuid + "_" + "normal");
			stream = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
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
		this.activity.finish();
	}
}
