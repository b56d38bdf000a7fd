/*
 * Holds two TagModel lists, tags and toptags.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class TopicClassResult {
    public ArrayList<TagModel> tags;
    public ArrayList<TagModel> toptags;

}
