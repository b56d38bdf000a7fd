/*
 * Response with a status, a message and a result giving a question's real id, a student id and a
 * teacher count.
 */
package com.calsazo.tutor.model;

public class RequestTeacherCountModel  {

    public int status;
    public String msg;
    public RequestCouont result;

    public static class RequestCouont {
        public String questRealId;//真实提问id
        public String studentId;
        public int teacherCount;
    }

}
