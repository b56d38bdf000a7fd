/*
 * Holds one reply record with its ids, score, grade, subject, content, timestamps, image link and
 * acceptance fields, all kept as strings.
 */
package com.calsazo.tutor.model;

public class Reply {
    public String _id;
    public String score;
    public String grade;
    public String subject;
    public String post_score;
    public String content;
    public String createtime;
    public String image_url;
    public String author_id;
    public String lastmodify;
    //是否回答，0：否，1：是
    public String is_accept;
    public String accept_time;
    //采用最佳回答的userId
    public String best_reply_userId;
}
