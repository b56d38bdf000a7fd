/*
 * Holds a teacher's id, name and image url.
 */
package com.calsazo.tutor.model;

public class Teacher {
   /**
    * Sets all three fields; no no-argument constructor exists.
    */
   public Teacher(String teacherId, String teacherName, String teacherImgUrl) {
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.teacherImgUrl = teacherImgUrl;
    }

    public String teacherId;
    public String teacherName;
    public String teacherImgUrl;
}
