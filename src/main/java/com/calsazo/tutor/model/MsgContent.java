package com.calsazo.tutor.model;

/**
 * One social message (friend request, cheer, reply) of the message list; the names match the
 * messagelist columns.
 */
public class MsgContent {
    public String _id;
    public String from_user_id;
    public String loginname;
    public String profile_image_url;
    public String type;
    public String text;
    public String createtime;
}
