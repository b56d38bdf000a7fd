package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * Reply of api/recommend/getKnowledgeList: the knowledge points of one grade and subject.
 */
public class KnowledgeModel {
    public int status;
    public String msg;
    public ArrayList<KnowledgeItem> result;
}
