package com.calsazo.tutor.model;

/**
 * 推荐导师MODEL层
 * 
 */
public class RecommendTeacherItem {

    /**
     * 导师ID
     */
    public String teacherId;
    /**
     * ID
     */
    public int id;
    /**
     * 昵称
     */
    public String nick;
    /**
     * 年级
     */
    public String grades;
    /**
     * 科目
     */
    public String subjects;
    /**
     * 关注人数
     */
    public int followedNum;
    /**
     * 机构
     */
    public boolean isOrg;
    /**
     * 头像url
     */
    public String avatarUrl;
    /**
     * 是否已关注
     */
    public boolean isFollowed;
}
