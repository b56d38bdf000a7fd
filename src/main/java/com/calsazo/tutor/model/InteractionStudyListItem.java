/*
 * Carries one conversation as public fields named like InteractionListTable's columns;
 * teacherIdentify and teacherStar are ints, and every other value, the unread count included, is a
 * String.
 */
package com.calsazo.tutor.model;

/**
 * One conversation of the teacher-talk list (learnTalkStudentList).
 */
public class InteractionStudyListItem {
    public String teacherId;
    public String teacherName;
    public String teacherAvatarUrl;
    public int teacherIdentify;
    public int teacherStar;
    public String teacherOfferId;
    public String teacherOfferType;
    public String teacherOfferDesc;
    public String dialogType;
    public String msgType;
    public String content;
    public String createTime;
    public String unReadMessageNumber;
}
