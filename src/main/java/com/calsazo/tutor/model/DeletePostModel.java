/*
 * Holds a status, a topic id and a message, with no nested result.
 */
package com.calsazo.tutor.model;

/**
 * 删除话题的返回
 * 
 */
public class DeletePostModel {
	public int status; // 接口是否返回成功，0成功，1失败
	public String topicId;
	public String msg;
}
