package com.calsazo.tutor.model;

/**
 * Reply of api/user/islogin: result.is_login tells whether the token is still signed in.
 */
public class IsUserLoginModel {
    public int status;
    public String msg;
    public IsLoginResult result;

    public static class IsLoginResult {
        public boolean is_login;
    }
}
