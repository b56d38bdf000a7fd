/*
 * Holds just a numeric status code and message text, with no result payload.
 */
package com.calsazo.tutor.model;

public class MessageAddFailedModel {
    public int status;
    public String msg;
}
