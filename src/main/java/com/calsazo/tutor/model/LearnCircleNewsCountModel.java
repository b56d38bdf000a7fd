package com.calsazo.tutor.model;

/**
 * Reply of the circle's unread count: how many new teacher trends wait.
 */
public class LearnCircleNewsCountModel {
    public int status;
    public String msg;
    public NewsCount result;

    public static class NewsCount {
        public String newTrendCount;
    }
}
