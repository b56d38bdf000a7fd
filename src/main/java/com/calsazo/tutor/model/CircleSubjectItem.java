/*
 * Pairs an int subject id with a name.
 */
package com.calsazo.tutor.model;

public class CircleSubjectItem {
    
    public int subject_id;
    
    public String name;
}
