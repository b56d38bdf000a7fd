/*
 * Response with a string status and a message.
 */
package com.calsazo.tutor.model;

public class SupportAction {
    public String status;
    public String msg;

    public SupportAction() {
    }

}
