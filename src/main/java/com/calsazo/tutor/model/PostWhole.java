/*
 * Envelope with a string status, a message and a PostAll page as its result.
 */
package com.calsazo.tutor.model;

public class PostWhole {

    public String status;
    public String msg;
    public PostAll result;

}
