/*
 * Wraps a status and message around one CollectModel result.
 */
package com.calsazo.tutor.model;

/**
 * 收藏或取消收藏后返回的结果集
 * 
 */
public class CollectResultModel {

	public int status; // 接口是否返回成功，0成功，1失败
	public String msg;
	public CollectModel result;

}
