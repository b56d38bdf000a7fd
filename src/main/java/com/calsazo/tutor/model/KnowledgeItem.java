package com.calsazo.tutor.model;

/**
 * One knowledge point of a grade and subject.
 */
public class KnowledgeItem {
    public int id;
    public String knowledge;
}
