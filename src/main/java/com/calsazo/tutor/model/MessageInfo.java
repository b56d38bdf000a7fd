/*
 * Groups a list of TeacherMessageListItem entries with a message count and a replyer count.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class MessageInfo {

    public ArrayList<TeacherMessageListItem> messages;

    public int countMessage;

    public int countReplyer;
}
