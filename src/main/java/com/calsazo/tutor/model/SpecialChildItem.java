/*
 * One child item: an id plus the url and type of its video.
 */
package com.calsazo.tutor.model;

public class SpecialChildItem {
    public String id;
    public String url;//视频的url
    public String type;//视频的type
}
