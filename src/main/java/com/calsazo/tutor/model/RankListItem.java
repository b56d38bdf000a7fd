/*
 * Rank entry held entirely as strings, counts included, so callers must parse any numbers
 * themselves.
 */
package com.calsazo.tutor.model;

import java.io.Serializable;

public class RankListItem implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized entries readable across builds for as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 111L;
	public String user_id;
	public String profile_image_url;
	public String loginname;
	public String follow_count;
	public String gender;//男：1；女：2
	public String buy_exersize_count;
	public String is_friend;
	public String supports_count;
	public String enter_topic_count;
	public String friends_count;	//Ta的好友数量
	public String edu_grade;
	public String edu_school;
}
