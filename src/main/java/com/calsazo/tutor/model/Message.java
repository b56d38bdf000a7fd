/*
 * Holds one chat message between a teacher and a student. It records the sending side, the message
 * kind, the body, the send time and the delivery state. Every value is kept as a string, with its
 * codes noted beside the field.
 */
package com.calsazo.tutor.model;

public class Message{


    public String teacherId;

    public String studentId;

    public String sendMsgUserType;      //0:学生发送  1:老师发送

    public String msgType;              //0:文本消息  1:语音消息

    public String content;              //云信返回的消息体

    public String createTime;           //消息发送时间

    public String posterUrl;            //消息内容(语音时才有效)

    public String teacherOfferId;

    public String failedType;           //消息发送失败的类型 0:重发  1: 重新打开聊天室

    public String failedContent;        //发送消息的内容，发送失败的消息使用

    public String state;                //消息状态 0:发送成功  1: 消息发送中   2:消息发送失败

    /**
     * Argument order differs from field order because state comes before failedType and
     * failedContent, so positional callers must follow this signature rather than the field list.
     */
    public Message(String teacherId, String studentId, String sendMsgUserType,
            String msgType, String content, String createTime, String posterUrl, String teacherOfferId,
            String state, String failedType, String failedContent) {
        this.teacherId = teacherId;
        this.studentId = studentId;
        this.sendMsgUserType = sendMsgUserType;
        this.msgType = msgType;
        this.content = content;
        this.createTime = createTime;
        this.posterUrl = posterUrl;
        this.teacherOfferId = teacherOfferId;
        this.state = state;
        this.failedType = failedType;
        this.failedContent = failedContent;
    }
}
