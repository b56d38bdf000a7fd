/*
 * Holds a dynamic's teacher in private fields that have getters but no setters or constructor, so
 * only code writing fields directly fills them. star and messageNum are ints; the other values are
 * Strings.
 */
package com.calsazo.tutor.model;

/**
 * The teacher of a dynamic; counts and flags come as the server sends them.
 */
public class DynamicTeacher {
    private String id;
    private String nickname;
    private String avatarUrl;
    private String gender;
    private String courseYear;
    private int star;
    private String grades;
    private String subjects;
    private int messageNum;
    /**
     * A String, not a boolean, so whoever reads it must check the text value.
     */
    private String isFollowed;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGender() {
        return gender;
    }

    public String getCourseYear() {
        return courseYear;
    }

    public int getStar() {
        return star;
    }

    public String getGrades() {
        return grades;
    }

    public String getSubjects() {
        return subjects;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public String getIsFollowed() {
        return isFollowed;
    }
}
