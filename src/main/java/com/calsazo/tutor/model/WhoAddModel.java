/*
 * Wraps a list of WhoAddItem results with a string status and message.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class WhoAddModel {

    public String status;
    public String msg;
    public ArrayList<WhoAddItem> result;

}
