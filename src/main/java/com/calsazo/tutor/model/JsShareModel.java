package com.calsazo.tutor.model;

/**
 * A special topic to share: its id, title, description and banner image.
 */
public class JsShareModel {
    public String id;
    public String title;
    public String description;
    public String banner;
}
