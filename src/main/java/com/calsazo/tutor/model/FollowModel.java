package com.calsazo.tutor.model;

/**
 * isFollow sits at the top level beside status, apart from the String result.
 */
public class FollowModel {
    public int status;
    public String msg;
    public String result;
    public boolean isFollow;
}
