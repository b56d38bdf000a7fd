/*
 * Request body that names a topic id and gives an int count.
 */
package com.calsazo.tutor.model;

public class PraiseRequest {
	public String topic_id;
	public int count;
}
