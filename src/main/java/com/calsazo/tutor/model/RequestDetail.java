/*
 * Holds a request id and a time, both kept as strings.
 */
package com.calsazo.tutor.model;

public class RequestDetail {

    public String	time;
	public String	request_id;
}
