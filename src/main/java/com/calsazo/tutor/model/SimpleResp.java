package com.calsazo.tutor.model;

/**
 * Response with only a status code and a message, and no result payload.
 */
public class SimpleResp {
    public int status; // 0,请求成功; -1,系统错误; 1且msg存在，错误信息(非系统错误)
    public String msg;
}
