/*
 * Envelope with a string status, a message and one Question result.
 */
package com.calsazo.tutor.model;

public class QuestionWhole {
	public String status;
	public String msg;
	public Question result;
}
