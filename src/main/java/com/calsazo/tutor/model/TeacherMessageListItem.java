/*
 * Holds one message in a teacher's message list: ids, both parties' names, images and genders,
 * floor numbers, a reply count, times as longs and as preformatted strings, and a delete flag.
 */
package com.calsazo.tutor.model;

public class TeacherMessageListItem {
    public String teacherImageUrl;
    public String emojiContent;
    public long   updateTime;
    public long   createTime;
    public String teacherName;
    public String replyId;
    public int type;
    public String id;
    public int floor;
    public int replyFloor;
    public int replyCount;
    public int  teacherGender;
    public int  studentGender;
    public String studentImageUrl;
    public String studentName;
    public String studentId;
    public String teacherId;
    public String createTimeDetailStr;
    public String createTimeListStr;
    public boolean canDelete;
    /**
     * Points to the message this one replies to, another item of the same type, so items can nest.
     */
    public TeacherMessageListItem parentMessage;

}
