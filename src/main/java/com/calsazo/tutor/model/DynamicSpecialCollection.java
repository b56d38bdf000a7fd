/*
 * Holds a special topic's fields privately with getters and no setters or constructor, so only
 * code writing fields directly can fill them.
 */
package com.calsazo.tutor.model;

/**
 * A special topic a dynamic points to.
 */
public class DynamicSpecialCollection {
    private String id;
    private String title;
    private String content;
    private String titleUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTitleUrl() {
        return titleUrl;
    }
}
