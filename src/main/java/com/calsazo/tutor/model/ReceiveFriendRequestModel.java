/*
 * Response holding only a string status and a message.
 */
package com.calsazo.tutor.model;

public class ReceiveFriendRequestModel {
	public String status;
	public String msg;
}
