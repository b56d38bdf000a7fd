/*
 * Holds a registration response: a numeric status, a message and a nested result with a token, a
 * login flag, a gold message and a user id.
 */
package com.calsazo.tutor.model;

public class RegisterModel {
    public int status;
    public String msg;
    public RegisterResult result;

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing RegisterModel.
     */
    public class RegisterResult {
        public String token;
        public boolean islogin;
        public String add_gold_msg;
        public String userid;
    }
}
