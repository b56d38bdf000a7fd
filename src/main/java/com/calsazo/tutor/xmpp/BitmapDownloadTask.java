package com.calsazo.tutor.xmpp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads the notification image off the main thread, then posts the notification. A failed
 * download or decode gives a null bitmap, and the notification is posted anyway.
 */
final class BitmapDownloadTask extends AsyncTask {

	final PushService service;
	final String nickname;
	final String title;
	final String content;
	final String imageUrl;
	final String extra;
	final int notificationId;
	
	
	BitmapDownloadTask(PushService service
			,String nickname,String title,String content,String imageUrl,String extra,int notificationId) {
		this.service = service;
		this.nickname = nickname;
		this.title = title;
		this.content = content;
		this.imageUrl = imageUrl;
		this.extra = extra;
		this.notificationId = notificationId;
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		// The first argument given to execute is the image URL.
		return downloadBitmap((String[]) params);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		super.onPostExecute(bitmap);
		service.showSeminarNotification(nickname, title, content, imageUrl, extra, notificationId, bitmap);
	}
	
	private static Bitmap downloadBitmap(String... args) {
		
		HttpURLConnection con = null;
		URL url = null;
		Bitmap bitmap = null;
		
		try {
			url = new URL(args[0]);
			con = (HttpURLConnection) url.openConnection();
			// Connect timeout is 6000 ms; no read timeout is set.
			con.setConnectTimeout(1000 * 6);
			con.setDoInput(true);
			con.setUseCaches(false);
			
			con.connect();
			int len = con.getResponseCode();
			// Any status other than 200 leaves the bitmap null.
			if (len == HttpURLConnection.HTTP_OK) {
				InputStream in = con.getInputStream();
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		
		return bitmap;
	}
}
