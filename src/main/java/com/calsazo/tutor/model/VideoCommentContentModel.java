/*
 * Holds one comment's id, text, user id and createtime as a long.
 */
package com.calsazo.tutor.model;

public class VideoCommentContentModel {
    public String _id;
    public String content;
    public String user_id;
    public long createtime;
}
