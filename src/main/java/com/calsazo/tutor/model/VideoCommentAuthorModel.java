/*
 * Holds a comment author's id, login name, avatar URL and integer gender.
 */
package com.calsazo.tutor.model;

public class VideoCommentAuthorModel {
	public String _id;
	public String loginname;
	public String profile_image_url;
	public int gender;
}
