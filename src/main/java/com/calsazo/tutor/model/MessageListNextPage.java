/*
 * Later-page response holding a status, message text and a bare list of TeacherMessageListItem
 * entries.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class MessageListNextPage {

    public int status;

    public String msg;

    public ArrayList<TeacherMessageListItem> result;
}
