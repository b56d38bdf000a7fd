/*
 * Response with a string status, a message and a WhoAddAmount result.
 */
package com.calsazo.tutor.model;

public class NearbyFriendAmountModel {
    public String status;
    public String msg;
    public WhoAddAmount result;
}
