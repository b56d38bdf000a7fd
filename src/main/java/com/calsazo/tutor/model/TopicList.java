/*
 * Holds a total count alongside lists of topic posts and replies.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class TopicList {
    public int total;
    public ArrayList<PostItem> topics;
    public ArrayList<ReplyItem> replies;
}
