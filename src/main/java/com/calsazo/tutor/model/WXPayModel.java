/*
 * Holds status, message and a result carrying an order number and an arg string.
 */
package com.calsazo.tutor.model;

public class WXPayModel {
    public int status;
    public WXPayInner result;
    public String msg;

    public class WXPayInner {
        public String orderNo;
        public String arg;
    }
}
