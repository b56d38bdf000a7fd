/*
 * Special topic entry whose counts are longs, whose create_time and type are strings, and whose
 * picture field lists SpecialChildItem entries.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class RecommendSpecialItem {
    public String special_content;
    public long praise_count;
    public String special_title_url;
    public String type;
    public String id;
    public String special_title;
    public long share_count;
    public String special_id;
    public long reply_count;
    public ArrayList<SpecialChildItem> picture;
    public String special_type;
    public String form;
    public String create_time;
    public boolean can_praise;
}
