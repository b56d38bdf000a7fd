/*
 * Pairs a Post with its Author and a support flag.
 */
package com.calsazo.tutor.model;

public class ReplyItem {
    public Post reply;
    public Author author;
    public boolean support;
}
