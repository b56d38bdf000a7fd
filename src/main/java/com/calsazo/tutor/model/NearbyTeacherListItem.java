/*
 * One teacher entry for a nearby list. It holds the id, names, avatar, description, subjects,
 * grades and city as strings. It also has numeric year, gender, point, star, identify and follow
 * fields, plus three boolean flags.
 */
package com.calsazo.tutor.model;

public class NearbyTeacherListItem {
    public boolean isFollowed;
    public String name;
    public int courseYear;
    public int gender;
    public String subjects;
    public String teacherId;
    public int point;
    public String nickname;
    public String avatarUrl;
    public String selfDescription;
    public int star;
    public int teacherIdentify;
    public int totalFollowed;
    public String grades;
    public String cityName;
    public boolean isOrgTeacher;
    public boolean isOrg;
}
