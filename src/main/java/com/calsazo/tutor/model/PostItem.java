/*
 * Groups a topic, a reply, their Author and a flag for whether the item is supported.
 */
package com.calsazo.tutor.model;

public class PostItem {
	public Post topic;
	public Post reply;
	public Author author;
	public boolean support;
}
