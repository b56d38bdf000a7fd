/*
 * Wraps a list of VideoModel results with a message and a status.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class VideoListModel {

    public ArrayList<VideoModel> result;
    public String msg;
    public int status;

}
