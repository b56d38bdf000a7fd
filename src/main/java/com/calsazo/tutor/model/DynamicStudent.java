/*
 * Holds a student's profile as private strings behind getters and setters, which the comments
 * split into basic fields and home-page fields (friend flag, friend count, support count).
 * Accessor names use camel case while the fields keep underscores; for example, getProfileImageUrl
 * reads profile_image_url and getLoginName reads loginname.
 */
package com.calsazo.tutor.model;

public class DynamicStudent {
	// 个人学生
	private String _id;
	private String profile_image_url;
	private String loginname;
	private String gender;
	private String edu_school;
	private String edu_grade;

	private String is_friend;
	/**
	 * The friend and support counts are strings, not numbers, so callers must parse them before
	 * doing arithmetic.
	 */
	private String friends_count;
	private String supports_count;

	// 个人学生
	public String getId() {
		return _id;
	}

	public void setId(String id) {
		_id = id;
	}

	public String getProfileImageUrl() {
		return profile_image_url;
	}

	public void setProfileImageUrl(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

	public String getLoginName() {
		return loginname;
	}

	public void setLoginName(String loginname) {
		this.loginname = loginname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getEduSchool() {
		return edu_school;
	}

	public void setEduSchool(String edu_school) {
		this.edu_school = edu_school;
	}

	public String getEduGrade() {
		return edu_grade;
	}

	public void setEduGrade(String edu_grade) {
		this.edu_grade = edu_grade;
	}

	// 个人学生主页显示
	public String getIsFriend() {
		return is_friend;
	}

	public void setIsFriend(String is_friend) {
		this.is_friend = is_friend;
	}

	public String getFriendCount() {
		return friends_count;
	}

	public void setFriendCount(String friends_count) {
		this.friends_count = friends_count;
	}

	public String getSupportCount() {
		return supports_count;
	}

	public void setSupportCount(String supports_count) {
		this.supports_count = supports_count;
	}

}
