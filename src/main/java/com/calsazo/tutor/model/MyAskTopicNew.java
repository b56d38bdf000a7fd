/*
 * Record of one asked topic. It holds the author, subject, grade, text, image, times, reply count,
 * score, best-reply user and flag fields, with every value kept as a string.
 */
package com.calsazo.tutor.model;

public class MyAskTopicNew {
    public String _id;
    public String author_id;
    public String subject;  //学科
    public String grade;
    public String content;
    public String image_url;
    public String createtime;
    public String lastmodify;
    public String reply_count;
    public String score;
    public String outtime;
    public String best_reply_userid;
    public String top_type;
    public String is_accept;
}
