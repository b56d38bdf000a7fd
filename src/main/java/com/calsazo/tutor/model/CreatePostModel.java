/*
 * Holds a status, message and a result carrying the new topic id.
 */
package com.calsazo.tutor.model;

/**
 * 新建话题的返回
 * 
 */
public class CreatePostModel {

	public int status; // 接口是否返回成功，0成功，1失败
	public String msg;
	public NewPostResult result;

	public class NewPostResult {
		public String topic_id;
	}
}
