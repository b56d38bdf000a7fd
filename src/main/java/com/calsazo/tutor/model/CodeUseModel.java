/*
 * Holds a status, message and an inner result with the invite code and a boolean flag.
 */
package com.calsazo.tutor.model;

/**
 * 邀请码使用结果
 * 
 */
public class CodeUseModel {

	public int status; // 接口是否返回成功，0成功，1失败
	public String msg;
	public code_result result;

	public class code_result {
		public String invite_code;
		public boolean flag;
	}
}
