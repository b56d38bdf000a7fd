/*
 * Holds one user's profile as a bean of private fields, each read and written only through its own
 * getter and setter, with no checks or conversion. Location and grade are each kept twice, as a
 * display string and as an int id, and nothing here keeps each pair in step. Int and boolean
 * fields start at 0 and false, and object fields at null, until a setter runs. The snake_case
 * field names carry into the accessor names, such as getUser_id and getEdu_grade_id.
 */
package com.calsazo.tutor.model;

public class OtherUserInfo  {
    private static final long serialVersionUID = 1L;
    private String user_id;
    private String name;
    private String mobile;
    /**
     * The boolean flags get getters named isIs_mobilebind and isIs_bind: the bean "is" prefix is
     * put before a name that already starts with is_.
     */
    private boolean is_mobilebind;
    private String deviceid;
    private boolean is_bind;
    private String profile_image_url;
    /**
     * These three location names pair with province_id, city_id and area_id below, and setting one
     * side does not update the other.
     */
    private String edu_province;
    private String edu_city;
    private String edu_area;
    /**
     * The id fields are primitive ints, so an id that was never set reads as 0 rather than null.
     */
    private int province_id;
    private int city_id;
    private int area_id;
    private String edu_school;
    /**
     * edu_grade_id is the numeric partner of the edu_grade string and, like the location ids,
     * defaults to 0.
     */
    private int edu_grade_id;
    private String edu_grade;
    private String edu_class;
    /**
     * Gender is a bare int whose values this class does not define, and it reads 0 until set.
     */
    private int gender;
    private String invite_code;
    private String loginname;
    /**
     * Both counts are plain ints with no bound check, so their setters accept negative values as
     * given.
     */
    private int topic_count;
    private int accept_count;


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the stored flag as it is, which is false until setIs_mobilebind runs.
     */
    public boolean isIs_mobilebind() {
        return is_mobilebind;
    }

    public void setIs_mobilebind(boolean is_mobilebind) {
        this.is_mobilebind = is_mobilebind;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public boolean isIs_bind() {
        return is_bind;
    }

    public void setIs_bind(boolean is_bind) {
        this.is_bind = is_bind;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getEdu_province() {
        return edu_province;
    }

    public void setEdu_province(String edu_province) {
        this.edu_province = edu_province;
    }

    public String getEdu_city() {
        return edu_city;
    }

    public void setEdu_city(String edu_city) {
        this.edu_city = edu_city;
    }

    public String getEdu_area() {
        return edu_area;
    }

    public void setEdu_area(String edu_area) {
        this.edu_area = edu_area;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getEdu_school() {
        return edu_school;
    }

    public void setEdu_school(String edu_school) {
        this.edu_school = edu_school;
    }

    public int getEdu_grade_id() {
        return edu_grade_id;
    }

    public void setEdu_grade_id(int edu_grade_id) {
        this.edu_grade_id = edu_grade_id;
    }

    public String getEdu_grade() {
        return edu_grade;
    }

    public void setEdu_grade(String edu_grade) {
        this.edu_grade = edu_grade;
    }

    public String getEdu_class() {
        return edu_class;
    }

    public void setEdu_class(String edu_class) {
        this.edu_class = edu_class;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public int getTopic_count() {
        return topic_count;
    }

    public void setTopic_count(int topic_count) {
        this.topic_count = topic_count;
    }

    public int getAccept_count() {
        return accept_count;
    }

    public void setAccept_count(int accept_count) {
        this.accept_count = accept_count;
    }
}
