/*
 * Post author profile as parsed from JSON; gender is an int here.
 */
package com.calsazo.tutor.model;

public class Author {
	public String _id;
	public String loginname;
	public String name;
	public String edu_grade;
	public String is_friend;
	public String profile_image_url;
	public String edu_school;
	public int gender;
}
