/*
 * Response with a string status, a message and a SupportBody result.
 */
package com.calsazo.tutor.model;

public class SupportDetail {
    public String status;
    public String msg;
    public SupportBody result;

    public SupportDetail() {
    }

}
