/*
 * Bundles a question, its list of answers, an is_ask flag and a best reply.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class QuestionResult {
    public QuestionModel question;
    public ArrayList<AnswerModel> answers;
    public boolean is_ask;
    public PubReplyMode best_reply;
}
