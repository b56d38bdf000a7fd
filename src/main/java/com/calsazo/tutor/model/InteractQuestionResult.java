package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * A paid exercise question with its teacher, audios and whether the user paid for it.
 */
public class InteractQuestionResult {
    public ArrayList<InteractQuestionAnswer> answers;
    public ArrayList<InteractQuestionAudio> audios;
    public ArrayList<InteractQuestionTeacher> teacher;
    public boolean isPay;
}
