/*
 * Topic and author pair; the constructor fills both with fresh empty objects, so neither starts
 * null.
 */
package com.calsazo.tutor.model;

public class PostItemNew {
    public TopicNew topic;
    public AuthorNew author;
    
    public PostItemNew() {
        super();
        topic = new TopicNew();
        author = new AuthorNew();
    }
}
