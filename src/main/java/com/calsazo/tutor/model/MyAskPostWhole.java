/*
 * Response wrapper with a string status, a message and a MyAskPostAll result.
 */
package com.calsazo.tutor.model;

public class MyAskPostWhole {
    public String status;
    public String msg;
    public MyAskPostAll result;
}
