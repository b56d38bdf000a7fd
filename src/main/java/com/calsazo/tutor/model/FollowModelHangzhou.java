package com.calsazo.tutor.model;

/**
 * A different shape from the status and msg envelopes: a success flag plus a boolean data.
 */
public class FollowModelHangzhou {
    public boolean success;

    public boolean data;
}
