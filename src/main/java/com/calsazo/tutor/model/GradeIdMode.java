package com.calsazo.tutor.model;

/**
 * Reply of api/user/getUserGradeId: the user's grade id and name.
 */
public class GradeIdMode {
    public int status;
    public String msg;
    public GradeMode.GradeResult result;
}
