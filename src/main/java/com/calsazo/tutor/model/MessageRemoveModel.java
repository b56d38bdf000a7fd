/*
 * Holds a status code, message text, a string result and a message id.
 */
package com.calsazo.tutor.model;

public class MessageRemoveModel {
    public int status;
    public String msg;
    public String result;
    public String messageId;
}
