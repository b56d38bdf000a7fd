/*
 * Holds one teacher's details: ids and names, school, city, subjects and grades as text, counts of
 * audio sets, messages, followers and dynamics, rating figures and several flags.
 */
package com.calsazo.tutor.model;

public class TeacherDetailModel {
    public String teacherId;
    public int    courseYear;
    public String grades;
    public String schoolName;
    public String subjects;
    public String cityName;
    public String goodEvalRate;
    public int    audioSetNum;
    public int    messageNum;
    public int    star;
    public String avatarUrl;
    public int totalFollowed;
    public String teacherIdentify;
    public String name;
    public int    countAudio;
    public String nickname;
    /**
     * isFollowed and isOrgTeacher are strings here, while TeacherItem holds both as booleans.
     */
    public String isFollowed;
    public String isOrgTeacher;
    public int   dynamicNum;
    public String selfDescription;
    public boolean isOrg;
    public String gender;
}
