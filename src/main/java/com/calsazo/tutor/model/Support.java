/*
 * Holds only an id string.
 */
package com.calsazo.tutor.model;

public class Support {
    public String _id;

    public Support() {
    }

}
