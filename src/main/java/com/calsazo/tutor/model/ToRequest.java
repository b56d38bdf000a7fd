/*
 * Holds one string field, has_quest.
 */
package com.calsazo.tutor.model;

public class ToRequest {
    public String has_quest;

    public ToRequest() {
    }

}
