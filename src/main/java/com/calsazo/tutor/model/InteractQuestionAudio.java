package com.calsazo.tutor.model;

/**
 * One teacher audio or whiteboard of a paid exercise question.
 */
public class InteractQuestionAudio {
    public String id;
    public String url;
    public int type;
    public int wb_type;
    public int gold;
    public int duration;
    public boolean hasCommentAudio;
}
