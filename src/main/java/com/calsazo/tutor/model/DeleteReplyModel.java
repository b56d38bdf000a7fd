/*
 * Holds a status, a topic id rather than a reply id, and a message.
 */
package com.calsazo.tutor.model;

/**
 * 删除回复的返回
 * 
 */
public class DeleteReplyModel {
	public int status; // 接口是否返回成功，0成功，1失败
	public String topicId;
	public String msg;
}
