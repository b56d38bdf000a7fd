/*
 * Holds a status, message and a result carrying the new reply id.
 */
package com.calsazo.tutor.model;

/**
 * 新建回复的返回
 * 
 */
public class CreateReplyModel {
	public int status; // 接口是否返回成功，0成功，1失败
	public String msg;
	public NewReplyResult result;

	public class NewReplyResult {
		public String reply_id;
	}
}
