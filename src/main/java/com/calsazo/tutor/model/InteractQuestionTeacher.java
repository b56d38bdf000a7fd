package com.calsazo.tutor.model;

/**
 * The teacher who made a paid exercise.
 */
public class InteractQuestionTeacher {
    public String id;
    public String nickname;
    public int star;
}
