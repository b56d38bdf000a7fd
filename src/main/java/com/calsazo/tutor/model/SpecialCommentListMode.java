/*
 * Response with a string status, a message and a list of comments.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class SpecialCommentListMode {
    public String status;
    public String msg;
    public ArrayList<SpecialCommentItem> result;
}
