/*
 * Common status and message pair that other responses can extend.
 */
package com.calsazo.tutor.model;

public class BaseModel {
    public int status;
    public String msg;
}
