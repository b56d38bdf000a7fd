/*
 * Minimal response shape that holds only an integer status and a message text.
 */
package com.calsazo.tutor.model;

public class Model {

	public int status;

	public String msg;

}
