/*
 * Holds a post's content, image URL list and counters for the two kinds of dynamic feed named in
 * the comments; reply and support counts have accessors, while comment and upvote data are public
 * fields only.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class DynamicPost {
	public String content;
	/**
	 * Starts as an empty list, so addStringItemToList can append without a null check;
	 * getImageUrls returns this same list, so changes made by callers show up here.
	 */
	public ArrayList<String> image_urls = new ArrayList<String>();
	// 消息动态
	public String id;
	public int reply_count;
	public int support_count;
	// 精细动态
	public int countComment;
	public boolean canUpVote;
	public String createTime;
	public String createTimeDetailStr;
	public int countUpVote;

	/* 消息动态部分 */
	public void setId(String id) {
		this.id = id;
	}

	/* 公用字段部分 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<String> getImageUrls() {
		return image_urls;
	}

	public void addStringItemToList(String item) {
		this.image_urls.add(item);
	}

	// 消息动态
	public void setReplyCount(int replyCount) {
		this.reply_count = replyCount;
	}

	public int getReplyCount() {
		return reply_count;
	}

	public void setSupportCount(int supportCount) {
		this.support_count = supportCount;
	}

	public int getSupportCount() {
		return support_count;
	}
}
