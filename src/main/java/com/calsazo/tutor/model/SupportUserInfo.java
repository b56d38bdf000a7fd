/*
 * Holds a user's id, login name, avatar url, gender, school and grade, all as strings.
 */
package com.calsazo.tutor.model;

public class SupportUserInfo {
    public String user_id;
    public String loginname;
    public String profile_image_url;
    public String gender;
    public String edu_school;
    public String edu_grade;

    public SupportUserInfo() {
    }

}
