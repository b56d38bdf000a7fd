/*
 * Outcome of the token request: a ResultStatus code, plus either the token and its lifetime or the
 * server's error code and message.
 */
package com.calsazo.tutor.wxapi;

final class AccessTokenResult {
	public int	 status		= ResultStatus.NONE;

	public String accessToken;
	public int		expiresIn;
	public int		errorCode;
	public String errorMessage;
}
