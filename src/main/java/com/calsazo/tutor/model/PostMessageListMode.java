/*
 * Envelope with a string status, a message and a MessageContent result.
 */
package com.calsazo.tutor.model;

public class PostMessageListMode {
	
	public String msg;
	
	public String status;
	
	public MessageContent result;


}
