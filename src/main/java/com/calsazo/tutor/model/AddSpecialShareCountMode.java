/*
 * Response holding the status and message returned for a special share-count request.
 */
package com.calsazo.tutor.model;

/**
 * Description 获得特殊分享数
 */
public class AddSpecialShareCountMode {
    public String status;
    public String msg;
}
