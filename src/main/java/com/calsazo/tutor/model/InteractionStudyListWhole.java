package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * Reply of learnTalkStudentList: one page of conversations.
 */
public class InteractionStudyListWhole {
    public String status;
    public String msg;
    public ArrayList<InteractionStudyListItem> result;
}
