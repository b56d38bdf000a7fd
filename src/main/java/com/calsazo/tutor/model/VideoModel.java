/*
 * Holds one video's ids, name, picture, duration, description and comment count.
 */
package com.calsazo.tutor.model;

public class VideoModel {
    public int commentcount;
    public int id;
    public String name;
    public String cc_video_id;
    public String pic;
    public int duration;
    public String description;
}
