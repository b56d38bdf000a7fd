package com.calsazo.tutor.model;

/**
 * The question of a paid exercise (api/exercises/questionDetail).
 */
public class InteractQuestionAnswer {
    public String question_id;
    public int subject;
    public String question_body_html;
    public String question_answer;
    public String answer_analysis;
    public String question_tag;
}
