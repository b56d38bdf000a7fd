/*
 * Wraps a first-page message response with a status and text. Its result holds the message list,
 * one separate hot message and two integer counts.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class MessageListFristPage {

    public int status;

    public String msg;

    public MessageListFirstPage result;

    // 是否post留言
    public boolean isPostMessageInThisActivity = false;

    public class MessageListFirstPage {
        public ArrayList<TeacherMessageListItem> messages;

        public TeacherMessageListItem hotMessage;

        public int countMessage;

        public int countReplyer;
    }

}
