/*
 * Later-page reply response holding a status, text and a list of TeacherMessageListItem entries.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class MessageReplyListNextPage {
    public int status;
    public String msg;
    public ArrayList<TeacherMessageListItem> result;
}
