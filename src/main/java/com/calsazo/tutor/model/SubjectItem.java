/*
 * Holds a subject id and name as strings; the empty constructor leaves both null. It is distinct
 * from the inner SubjectModel.SubjectItem, which uses an int id.
 */
package com.calsazo.tutor.model;

public class SubjectItem {

    public SubjectItem(String subjectId, String name) {
        this.subjectId = subjectId;
        this.name = name;
    }

    public SubjectItem() {

    }

    public String subjectId;
    public String name;
}
