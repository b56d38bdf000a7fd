package com.calsazo.tutor.event;

import android.graphics.Bitmap;

/**
 * A downloaded image to save and show in the conversation input.
 */
public class DownloadEvent {
	public Bitmap data;
}
