/*
 * Wraps the first page of replies with a status and text. Its result holds the reply list, a
 * separate top message and two counts, and the flag starts false.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class MessageReplyListFristPage {

    public int status;

    public String msg;

    public MessageReplyListFirstPage result;

    // 是否post的回复留言
    public boolean isPostMessageInThisActivity = false;

    public class MessageReplyListFirstPage {

        public ArrayList<TeacherMessageListItem> messages;

        public TeacherMessageListItem topMessage;

        public int countMessage;

        public int countReplyer;
    }
}
