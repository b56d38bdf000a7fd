/*
 * Whether the user may support, as a 1 or 0 string, and the time of the last support.
 */
package com.calsazo.tutor.model;

public class RankSupport {

	public String can_support;//1：可以点赞；0：不可以点赞。
	public String last_support_time;
}
