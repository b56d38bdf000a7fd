/*
 * Wraps a status and message around one VideoCommentModel result.
 */
package com.calsazo.tutor.model;

/**
 * 视频回答中新建点评
 * 
 */
public class CreateVideoCommentModel {
	public int status; // 接口是否返回成功，0成功，1失败
	public String msg;
	public VideoCommentModel result;
}
