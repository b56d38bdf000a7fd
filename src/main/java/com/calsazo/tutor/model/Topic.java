/*
 * Holds one topic's id, title, author, counts, content and timestamps, mapped from JSON by Gson.
 */
package com.calsazo.tutor.model;

import com.google.gson.annotations.SerializedName;

public class Topic {

    /**
     * Each SerializedName repeats the field's own name, so the JSON keys equal the Java names and
     * a renamed field keeps its JSON key.
     */
    @SerializedName("_id")
    public String _id;
    @SerializedName("title")
    public String title;
    @SerializedName("author_id")
    public String author_id;
    /**
     * The counts are ints, while the timestamps stay as strings as received.
     */
    @SerializedName("visit_count")
    public int visit_count;
    @SerializedName("reply_count")
    public int reply_count;
    @SerializedName("create_at")
    public String create_at;
    @SerializedName("content")
    public String content;
    @SerializedName("update_at")
    public String update_at;
    @SerializedName("last_reply")
    public String last_reply;
    @SerializedName("last_reply_at")
    public String last_reply_at;
    @SerializedName("collect_count")
    public int collect_count;

}
