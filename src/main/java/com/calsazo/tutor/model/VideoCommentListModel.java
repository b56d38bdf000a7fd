/*
 * Wraps a list of VideoCommentModel results with a message and a status.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class VideoCommentListModel {
    public ArrayList<VideoCommentModel> result;
    public String msg;
    public int status;
}
