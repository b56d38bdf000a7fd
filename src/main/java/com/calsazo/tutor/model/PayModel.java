/*
 * Pay response whose result is an inner OrderInfo, in which orderNo starts as an empty string and
 * arg as null.
 */
package com.calsazo.tutor.model;

public class PayModel {
	public int status;
	public String msg;
	public OrderInfo result;
	public String payResult;

	public class OrderInfo {
		public String orderNo;
		public String arg;
		public OrderInfo(){
			orderNo="";
		}
	}
}
