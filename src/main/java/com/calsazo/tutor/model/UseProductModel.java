/*
 * Holds an integer status with a string result and message.
 */
package com.calsazo.tutor.model;

public class UseProductModel {
    public int status;
    public String result;
    public String msg;
}
