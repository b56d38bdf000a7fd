/*
 * Response with a message, a numeric status and a TopicClassResult.
 */
package com.calsazo.tutor.model;

public class TopicClassModel {
    public String msg;
    public int status;
    public TopicClassResult result;

}
