/*
 * One splash entry: a url and its id.
 */
package com.calsazo.tutor.model;

public class SplashResult  {
    public String url;
    public String _id;
}
