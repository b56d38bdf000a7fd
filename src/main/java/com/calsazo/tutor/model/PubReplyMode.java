/*
 * Reply record whose content is typed Object, so it holds whatever value is assigned to it.
 */
package com.calsazo.tutor.model;

public class PubReplyMode {

	public String author_id;
	public long create_at;
	public String author_mobile;
	public Object content;

}
