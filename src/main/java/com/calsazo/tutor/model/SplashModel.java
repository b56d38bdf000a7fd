/*
 * Response with a numeric status, a message and a list of splash entries.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class SplashModel {

    public int status;
    public String msg;
    public ArrayList<SplashResult> result;

    public SplashModel() {
    }

}
