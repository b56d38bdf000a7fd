package com.calsazo.tutor.model;

/**
 * The signed-in user's request credentials handed to the special-topic page.
 */
public class JsBridgeUserInfo {
    public String userAgent;
    public String token;
    public String cookie;
}
