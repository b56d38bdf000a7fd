/*
 * A member flag plus user agent, token, mobile and cookie strings for one user.
 */
package com.calsazo.tutor.model;

public class QuestionDetailUserInfo {
	public boolean isMember;
	public String userAgent;
	public String token;
	public String mobile;
	public String cookie;
}
