/*
 * Holds a student's id, name and avatar link.
 */
package com.calsazo.tutor.model;

public class Student {

    /**
     * Sets all three fields; no no-argument constructor exists, so callers must supply them when
     * creating a Student.
     */
    public Student(String studentId, String studentName, String studentImgUrl) {
        this.studentId = studentId;
        this.studentName = studentName;
        this.studentImgUrl = studentImgUrl;
    }

    public String		studentId;			// 用户ID
    public String		studentName;		// 用户名字
    public String		studentImgUrl;		// 用户头像链接
}
