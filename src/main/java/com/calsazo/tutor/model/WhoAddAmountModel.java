/*
 * Wraps a WhoAddAmount result with a string status and message.
 */
package com.calsazo.tutor.model;

public class WhoAddAmountModel {
    public String status;
    public String msg;
    public WhoAddAmount result;
}
