/*
 * Carries a status code as text, not a number, and a message.
 */
package com.calsazo.tutor.model;

public class RemoveFriendRelationModel {
    public String status;//状态码
    public String msg;
}
