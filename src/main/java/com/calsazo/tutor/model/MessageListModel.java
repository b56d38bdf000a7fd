/*
 * Holds a status code, message text and a list of message rows, with every row value kept as a
 * string.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class MessageListModel {
    public int status;
    public String msg;

     public ArrayList<MessageListItem> messages;

    /**
     * Non-static inner class, so building one directly needs an enclosing MessageListModel. Each
     * field name matches a column key in MessageListTable.
     */
    public class MessageListItem{
        public String _id;
        public String from_user_id;
        public String loginname;
        public String profile_image_url;
        public String image_url;
        public String type;
        public String text;
        public String contentid;
        public String contenttype;
        public String reply_text;
        public String status;
        public String score;
        public String createtime;
        public String tag_id;
    }

}
