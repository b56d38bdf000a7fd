package com.calsazo.tutor.model;

/**
 * The part every dynamic shares: its id, type, title, time, text and whether the user may delete it.
 */
public class DynamicItemCommon {
    private String id;
    private String type;
    private String title;
    private String time;
    private String content;
    private boolean canDelete;
    public String teacher_trend_id;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public boolean isCanDelete() {
        return canDelete;
    }
}
