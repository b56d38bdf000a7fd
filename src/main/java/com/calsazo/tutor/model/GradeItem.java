package com.calsazo.tutor.model;

/**
 * One grade or subject choice in the pickers: _id and id both carry the server's id, name the
 * label shown.
 */
public class GradeItem {
    public String _id;
    public String id;
    public String name;
}
