/*
 * Result body holding a topic list, a total and a reply list.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class AnswerDetailDataWhole {
    public ArrayList<PostItemNew> topics;
    public String total;
    public ArrayList<ReplyItemNew> replies;
}
