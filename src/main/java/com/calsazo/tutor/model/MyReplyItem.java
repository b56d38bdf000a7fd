/*
 * Bundles two Post objects, topic and reply, with one Author.
 */
package com.calsazo.tutor.model;

public class MyReplyItem {
    public Post topic;
    public Post reply;
    public Author author;
}
