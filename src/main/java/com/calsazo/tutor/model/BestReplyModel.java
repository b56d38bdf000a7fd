/*
 * Response carrying only status and message for a best-reply action.
 */
package com.calsazo.tutor.model;

public class BestReplyModel {
    public int status;
    public String msg;
}
