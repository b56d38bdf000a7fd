/*
 * Gson-mapped answer record for one question. Several Java field names differ from their JSON
 * keys: question_html reads "question_body_html" and quesiton_answer reads "question_answer". The
 * fields start with defaults (empty strings, score 0, subject -1, an empty AudioModel), so a key
 * missing from the JSON leaves its default. image_url has no default and can stay null.
 */
package com.calsazo.tutor.model;

import com.google.gson.annotations.SerializedName;

public class AnswerModel {
    @SerializedName("question_id")
    public String question_id = "";
    @SerializedName("question_body")
    public String question_body = "";
    @SerializedName("question_body_html")
    public String question_html = "";
    @SerializedName("answer_analysis")
    public String answer_analysis = "";
    @SerializedName("question_tag")
    public String question_tag = "";
    @SerializedName("question_answer")
    public String quesiton_answer = "";
    @SerializedName("score")
    public double score = 0d;
    @SerializedName("subject")
    public int subject = -1;
    @SerializedName("image_id")
    public String image_id = "";
    @SerializedName("image_url")
    public String image_url;
    @SerializedName("audio")
    public AudioModel audio = new AudioModel();
}
