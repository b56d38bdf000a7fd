/*
 * One comment: avatar link, user name, reply time, content and an integer gender.
 */
package com.calsazo.tutor.model;

public class SpecialCommentItem {
    public String profileImageUrl;//用户头像链接
    public String loginname;//用户名
    public String replyTime;
    public String content;
    public int gender;
}
