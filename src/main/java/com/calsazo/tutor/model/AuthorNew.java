/*
 * Author profile variant whose gender is a String, not an int.
 */
package com.calsazo.tutor.model;

public class AuthorNew {
	public String _id;
	public String loginname;
	public String name;
	public String edu_grade;
	public String gender;
	public String profile_image_url;
}
