/*
 * Envelope with an int status, a message and a Praise result.
 */
package com.calsazo.tutor.model;

public class PraiseMode {
	public int status;
	public String msg;
	public Praise result;
}
