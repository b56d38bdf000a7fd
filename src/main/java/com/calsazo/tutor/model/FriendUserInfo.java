package com.calsazo.tutor.model;

/**
 * A student's public profile as the friend service sends it; every value is a String.
 */
public class FriendUserInfo {
    public String user_id;
    public String loginname;
    public String profile_image_url;
    public String gender;
    public String edu_grade;
    public String edu_school;
    public String is_friend;
}
