/*
 * Pairs a status code and message text with one TeacherMessageListItem result.
 */
package com.calsazo.tutor.model;

public class MessageAddModel {

    public int status;
    public String msg;
    public TeacherMessageListItem result;

}
