/*
 * Response with a numeric status, a message and a single string result.
 */
package com.calsazo.tutor.model;

public class SalesCodeCreatedModel {

    public int status;
    public String msg;
    public String result;

    public SalesCodeCreatedModel() {
    }

}
