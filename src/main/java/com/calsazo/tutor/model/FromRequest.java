package com.calsazo.tutor.model;

/**
 * The friend request a student sent me: its id and whether it is still pending.
 */
public class FromRequest {
    public String request_id;
    public String has_quest;
}
