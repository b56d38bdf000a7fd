/*
 * Holds a subject, a grade and a knowledge point, each as both an integer id and a name.
 */
package com.calsazo.tutor.model;

public class SubjectAndKnowledge {
    public String subjectName;
    public String gradeName;
    public int subject;
    public String knowledgeName;
    public int grade;
    public int knowledge;
}
