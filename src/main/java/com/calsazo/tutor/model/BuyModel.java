/*
 * Payment result where result is a plain string.
 */
package com.calsazo.tutor.model;

/**
 * 支付结果
 */
public class BuyModel {
	public int status;
	public String msg;
	public String result;
}
