/*
 * Wraps a login result that holds a token and an initial-password flag.
 */
package com.calsazo.tutor.model;

public class UserLoginModel {
    public int status;
    public LoginModel result;
    public String msg;
    public class LoginModel {
        public boolean is_init_passwd;
        public String token;
    }
}
