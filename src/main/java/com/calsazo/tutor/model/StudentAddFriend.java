/*
 * Pairs two DynamicStudent records: the host and the friend.
 */
package com.calsazo.tutor.model;

public class StudentAddFriend {
    public DynamicStudent host;
    public DynamicStudent friend;
}
