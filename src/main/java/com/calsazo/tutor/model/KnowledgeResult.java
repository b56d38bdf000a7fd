package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * Reply of the api/knowledge/grade, subject, press and book lists.
 */
public class KnowledgeResult {
    public int status;
    public String msg;
    public ArrayList<Item> result;
}
