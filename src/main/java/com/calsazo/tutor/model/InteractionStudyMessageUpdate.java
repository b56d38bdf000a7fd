package com.calsazo.tutor.model;

/**
 * Reply of learnTalkStudentUpdate (a conversation marked read).
 */
public class InteractionStudyMessageUpdate {
    public String status;
    public String msg;
}
