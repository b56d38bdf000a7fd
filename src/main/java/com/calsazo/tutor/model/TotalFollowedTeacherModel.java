/*
 * Holds result, message and status, all three kept as plain strings.
 */
package com.calsazo.tutor.model;

public class TotalFollowedTeacherModel {

    public String result;
    public String msg;
    public String status;

}
