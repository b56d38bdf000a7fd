/*
 * Response with only a status code and a message, and no result payload.
 */
package com.calsazo.tutor.model;

public class PayCardModel {
	public int status;
	public String msg;
}
