/*
 * Account binding result with the phone number, login name, token, user id and jid, plus the bind
 * and login flags.
 */
package com.calsazo.tutor.model;

public class BindResult {
	public String url;
	public String mobile; // 绑定的手机号
	public String loginname;
	public String token; // 用户token
	public boolean ismobilebind;
	public boolean is_login;
	public String userId;
	public String jid;// 用户的jid
	
	/**
	 * Joins all eight fields into one bracketed string, token included.
	 */
	@Override
	public String toString() {
		return "BindResult [url=" + url + ", mobile=" + mobile + ", loginname=" + loginname + ", token=" + token + ", ismobilebind=" + ismobilebind + ", is_login=" + is_login + ", userId=" + userId + ", jid=" + jid + "]";
	}
}
