/*
 * Envelope with a string status, a message and a RecommendSpecialList result.
 */
package com.calsazo.tutor.model;

public class RecommendSpecialListMode {

    public String status;
    public String msg;
    public RecommendSpecialList result;
}
