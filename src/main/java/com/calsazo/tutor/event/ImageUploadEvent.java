package com.calsazo.tutor.event;

import java.util.ArrayList;

/**
 * A new post waiting for its images: the image paths, the index of the image being uploaded and
 * the ids uploaded so far (comma separated).
 */
public class ImageUploadEvent {
	public ArrayList<String> imagePaths;
	public boolean isReplace;
	public String content;
	public boolean anonymous;
	public int uploadIndex;
	public String uploadedIds;
}
