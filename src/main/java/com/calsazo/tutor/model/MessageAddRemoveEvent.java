/*
 * Event object carrying a teacher id plus two boolean flags, which default to false and an empty
 * id.
 */
package com.calsazo.tutor.model;

public class MessageAddRemoveEvent {

    // 是否需要检测老师详情页面
    public boolean isTeacherDetail = false;

    // 是否是点击赞
    public boolean isAdd = false;

    public String teacherId = "";


    /**
     * Leaves isAdd at its default of false, so events built this way never report isAdd as true.
     */
    public MessageAddRemoveEvent(boolean isTeacherDetail,String teacherId) {
        this.isTeacherDetail = isTeacherDetail;
        this.teacherId = teacherId;
    }

    public MessageAddRemoveEvent(boolean isTeacherDetail,boolean isAdd, String teacherId) {
        this.isTeacherDetail = isTeacherDetail;
        this.isAdd = isAdd;
        this.teacherId = teacherId;

    }
}
