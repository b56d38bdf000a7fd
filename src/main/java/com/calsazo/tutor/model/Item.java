package com.calsazo.tutor.model;

/**
 * One entry of a grade, subject, press or book list: the server's id and its label.
 */
public class Item {
    public String id;
    public String name;
}
