/*
 * Wraps a list of DownLoad results with an integer status and a message.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class WBDownLoadModel {
    public int status;
    public String msg;
    public ArrayList<DownLoad> result;
}
