/*
 * Holds a status, message and list of CircleSubjectItem entries.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class CircleSubjectMode {

    public int status;
    
    public String msg;
    
    public ArrayList<CircleSubjectItem> result;
}
