/*
 * Response with a string status, a message and a WhoAddItem result.
 */
package com.calsazo.tutor.model;

public class SupportDetailV2 {
    public String status;
    public String msg;
    public WhoAddItem result;

    public SupportDetailV2() {
    }

}
