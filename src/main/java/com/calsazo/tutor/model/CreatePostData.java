/*
 * Holds a message and a status that, unlike CreatePostModel's, is a string.
 */
package com.calsazo.tutor.model;

/**
 * 新建话题的返回
 * 
 */
public class CreatePostData {
    public String msg;
    public String status;
}
