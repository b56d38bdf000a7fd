/*
 * Outcome of the prepay request: a ResultStatus code, the prepay id on success, and the server's
 * error code and message.
 */
package com.calsazo.tutor.wxapi;

/**
 * 订单预支付ID结果类
 */
final class PrepayResult {

	public int	status	= ResultStatus.NONE;
	public String prepayId;

	public int		errorCode;

	public String errorMessage;
}
