/*
 * Downloads an image on a background thread, then on the main thread passes it with the stored
 * notification fields to PushService.showSeminarNotification. The constructor captures the
 * notification fields. The URL comes in as the first execute argument and flows through
 * doInBackground into downloadBitmap, and the Bitmap or null comes back through onPostExecute.
 */
package com.calsazo.tutor.xmpp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class BitmapDownloadTask extends AsyncTask {

	final PushService service;
	final String specialId;
	final String otherId;
	final String description;
	final String title;
	final String banner;
	final int pushType;
	
	
	BitmapDownloadTask(PushService service
			,String specialId,String otherId,String description,String title,String banner,int pushType) {
		this.service = service;
		this.specialId = specialId;
		this.otherId = otherId;
		this.description = description;
		this.title = title;
		this.banner = banner;
		this.pushType = pushType;
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		return downloadBitmap((String[]) params);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		super.onPostExecute(bitmap);
		// Also runs when the download failed, and then passes a null bitmap.
		service.showSeminarNotification(specialId, otherId, description, title, banner, pushType, bitmap);
	}
	
	private static Bitmap downloadBitmap(String... args) {
		
		HttpURLConnection con = null;
		URL url = null;
		Bitmap bitmap = null;
		
		try {
			url = new URL(args[0]);
			con = (HttpURLConnection) url.openConnection();
			// Only connecting is bounded, at 1000 * 6 = 6000 ms.
			con.setConnectTimeout(1000 * 6);
			con.setDoInput(true);
			con.setUseCaches(false);
			
			con.connect();
			int responseCode = con.getResponseCode();
			// Any status other than 200 leaves bitmap null and reads no body.
			if (responseCode == HttpURLConnection.HTTP_OK) {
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
