/*
 * Wraps a TopicList result with a message, an integer status and a refresh flag.
 */
package com.calsazo.tutor.model;

public class TopicListModel {
    public TopicList result;
    public String msg;
    public int status;
    public boolean isRefresh;
}
