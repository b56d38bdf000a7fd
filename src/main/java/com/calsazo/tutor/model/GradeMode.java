package com.calsazo.tutor.model;

/**
 * Reply of api/user/modifyUserGrade: the grade the server now holds for the user.
 */
public class GradeMode {
    public int status;
    public String msg;
    public GradeResult result;

    public static class GradeResult {
        public String _id;
        public String edu_grade;
        public int edu_grade_id;
    }
}
