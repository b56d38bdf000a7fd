package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * Reply of learnTalkStudentDetail: the two sides, the offer talked about and the messages.
 */
public class InteractionStudyDetailWhole {
    public String status;
    public String msg;
    public InteractionStudyDetail result;

    public static class InteractionStudyDetail {
        public Student student;
        public Teacher teacher;
        public TeacherOffer teacherOffer;
        public String isFollowed;
        public ArrayList<InteractionMessage> learnMessages;
    }
}
