/*
 * Holds one user's profile, location, school, counters, VIP data and notification settings. Most
 * of these are private fields reached through get, set and is accessors that keep the fields'
 * underscored names. Each accessor reads or writes exactly one field and checks nothing, so any
 * value, including null or an out-of-range number, is stored as given. The class is Serializable
 * with a fixed serialVersionUID, so an instance can be written out and read back as a whole.
 */
package com.calsazo.tutor.model;

import java.io.Serializable;

public class UserInfo implements Serializable{

    /**
     * Fixed at 1 so Java serialization checks compatibility against this value rather than a
     * computed one; changing it makes streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts false, as do the other boolean flags, until a setter or deserialization assigns it.
     */
    private boolean is_bind;
    private String profile_image_url;
    private String edu_province; // 用户所在省
    private String edu_city; // 用户所在地级市
    private String edu_area; // 用户所在区县
    /**
     * These numeric ids sit beside the names in edu_province, edu_city and edu_area, but each is
     * set separately, so nothing here keeps an id and its name in step.
     */
    private int province_id; // 用户所在省ID
    private int city_id; // 用户所在地级市ID
    private int area_id; // 用户所在区县ID
    private String edu_grade;
    /**
     * Grade is held twice, as the edu_grade text and as this number, each with its own setter.
     */
    private int edu_grade_id; // 年级编号
    private String edu_school_id;
    private String edu_school; // 毕业院校
    private String edu_class;
    private String user_id;
    private String loginname; //昵称
    private String name;//真实姓名
    private boolean is_mobilebind;
    /**
     * setGender accepts any int without checking, so values other than 0 and 1 pass through
     * unchanged.
     */
    private int gender;//0：男，1：女
    private String user_status;
    private String deviceid;
    private int gps_x;
    private int gps_y;
    private String mobile;
    /**
     * Separate from invited_code below: getInvite_code reads this field, while getInvitedCode
     * reads invited_code.
     */
    private String invite_code;
    /**
     * The three counters default to 0, and their setters accept any int, negatives included.
     */
    private int topic_count;//发起讨论数
    private int accept_count;//采纳数
    private int question_count;//提问数
    private boolean is_info_complete;
    private String invited_code;// 这个人邀请码

    /**
     * Returns the string stored by setIsvip; it is null until that setter runs or deserialization
     * fills it.
     */
    public String getVipType() {
        return vip_type;
    }

    /**
     * Stores the given string into vip_type, the value that getVipType returns.
     */
    public void setIsvip(String vip_type) {
        this.vip_type = vip_type;
    }

    /**
     * Declared after its accessors; source order has no effect on serialization, which matches
     * fields by name.
     */
    private String vip_type;

    /**
     * The only public instance field, with no accessors; it is 0 until assigned.
     */
    public long vip_expire_time;

    //推送配置
    private boolean score_push_config;//积分推送消息
    /**
     * Like score_push_config above and the settings after it, this starts false, so a new or
     * unfilled object reports each option as off.
     */
    private boolean question_answer_voice_config;//问答声音提示
    private boolean operation_push_config;//运营推送消息

    private boolean hottopic_push_config ;
    public boolean isScore_push_config() {
        return score_push_config;
    }

    public void setScore_push_config(boolean score_push_config) {
        this.score_push_config = score_push_config;
    }

    public boolean isQuestion_answer_voice_config() {
        return question_answer_voice_config;
    }

    public void setQuestion_answer_voice_config(boolean question_answer_voice_config) {
        this.question_answer_voice_config = question_answer_voice_config;
    }

    public boolean isOperation_push_config() {
        return operation_push_config;
    }

    public void setOperation_push_config(boolean operation_push_config) {
        this.operation_push_config = operation_push_config;
    }

    public boolean isHottopic_push_config() {
        return hottopic_push_config;
    }

    public void setHottopic_push_config(boolean hottopic_push_config) {
        this.hottopic_push_config = hottopic_push_config;
    }


    /**
     * The three message-setting accessors come before their fields, which are declared further
     * down; each pair touches only its own field.
     */
    public boolean isMy_entertopic_msg_config() {
        return my_entertopic_msg_config;
    }

    public void setMy_entertopic_msg_config(boolean my_entertopic_msg_config) {
        this.my_entertopic_msg_config = my_entertopic_msg_config;
    }

    public boolean isMy_answer_msg_config() {
        return my_answer_msg_config;
    }

    public void setMy_answer_msg_config(boolean my_answer_msg_config) {
        this.my_answer_msg_config = my_answer_msg_config;
    }

    public boolean isMy_ask_msg_config() {
        return my_ask_msg_config;
    }

    public void setMy_ask_msg_config(boolean my_ask_msg_config) {
        this.my_ask_msg_config = my_ask_msg_config;
    }

    private boolean my_entertopic_msg_config;//我的提问入贴消息
    private boolean my_answer_msg_config;//我的回答推送消息
    private boolean my_ask_msg_config;//我的提问被赞推送消息
    private boolean communication_msg_config;


    /**
     * Follows the same pattern: a plain read and write of one boolean that defaults to false.
     */
    public boolean isCommunication_msg_config() {
        return communication_msg_config;
    }

    public void setCommunication_msg_config(boolean communication_msg_config) {
        this.communication_msg_config = communication_msg_config;
    }

    /**
     * 设置邀请码
     */
    public void setInvitedCode(String invited_code) {
        this.invited_code = invited_code;
    }

    /**
     * 获取邀请码
     */
    public String getInvitedCode() {
        return invited_code;
    }
    /**
     * Returns 0 when no area id has been set, because int fields default to 0, so an unset id and
     * a real id of 0 read the same.
     */
    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public boolean isIs_bind() {
        return is_bind;
    }

    public void setIs_bind(boolean is_bind) {
        this.is_bind = is_bind;
    }

    public String getEdu_province() {
        return edu_province;
    }

    public void setEdu_province(String edu_province) {
        this.edu_province = edu_province;
    }

    public String getEdu_area() {
        return edu_area;
    }

    public void setEdu_area(String edu_area) {
        this.edu_area = edu_area;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getEdu_city() {
        return edu_city;
    }

    public void setEdu_city(String edu_city) {
        this.edu_city = edu_city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0 for a user who was never assigned a gender, which reads the same as the value the
     * field comment gives for male.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isIs_mobilebind() {
        return is_mobilebind;
    }

    public void setIs_mobilebind(boolean is_mobilebind) {
        this.is_mobilebind = is_mobilebind;
    }

    /**
     * Null until set, because no default is assigned.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEdu_grade() {
        return edu_grade;
    }

    public void setEdu_grade(String edu_grade) {
        this.edu_grade = edu_grade;
    }

    public String getEdu_school() {
        return edu_school;
    }

    public void setEdu_school(String edu_school) {
        this.edu_school = edu_school;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getEdu_class() {
        return edu_class;
    }

    public void setEdu_class(String edu_class) {
        this.edu_class = edu_class;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_status() {
        return user_status;
    }
    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    /**
     * Returns 0 when unset; it is independent of the edu_grade text.
     */
    public int getEdu_grade_id() {
        return edu_grade_id;
    }

    public void setEdu_grade_id(int edu_grade_id) {
        this.edu_grade_id = edu_grade_id;
    }
    public String getInvite_code() {
        return invite_code;
    }
    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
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
    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public String getEdu_school_id() {
        return edu_school_id;
    }

    public void setEdu_school_id(String edu_school_id) {
        this.edu_school_id = edu_school_id;
    }
    /**
     * Reports the stored flag only; it is not computed from whether the other profile fields are
     * filled.
     */
    public boolean isIs_info_complete() {
        return is_info_complete;
    }

    public void setIs_info_complete(boolean is_info_complete) {
        this.is_info_complete = is_info_complete;
    }

}
