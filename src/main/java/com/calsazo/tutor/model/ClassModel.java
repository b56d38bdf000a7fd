package com.calsazo.tutor.model;

/**
 * A school subject as the app shows it: its id, name and icon.
 */
public class ClassModel {
    private int classId;
    private String className;
    private int classDrawable;

    public ClassModel(int classId, String className, int classDrawable) {
        this.classId = classId;
        this.className = className;
        this.classDrawable = classDrawable;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getClassDrawable() {
        return classDrawable;
    }
}
