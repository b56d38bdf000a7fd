/*
 * Envelope whose result starts as an empty PushServerResult, so it is never null by default.
 */
package com.calsazo.tutor.model;

public class PushServerModel {

	public int status;
	public String msg;
	public PushServerResult result = new PushServerResult();
}
