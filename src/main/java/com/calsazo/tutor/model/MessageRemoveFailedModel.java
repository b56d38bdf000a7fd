/*
 * Holds a status code, message text and a string result, with no message id.
 */
package com.calsazo.tutor.model;

public class MessageRemoveFailedModel {
    public int status;
    public String msg;
    public String result;
}
