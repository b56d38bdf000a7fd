/*
 * Holds a supports count and a friends count, both as strings.
 */
package com.calsazo.tutor.model;

public class SupportUserCount {
    public String supports_count;
    public String friends_count;

    public SupportUserCount() {
    }

}
