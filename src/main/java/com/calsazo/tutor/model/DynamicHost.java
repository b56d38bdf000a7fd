/*
 * Holds a student and a teacher for a dynamic entry, read through getDynamicStudent and
 * getDynamicTeacher and written through setStudent and setTeacher.
 */
package com.calsazo.tutor.model;

public class DynamicHost {
	private DynamicStudent student;
	private DynamicTeacher teacher;

	public DynamicStudent getDynamicStudent() {
		return student;
	}

	public void setStudent(DynamicStudent student) {
		this.student = student;
	}

	public DynamicTeacher getDynamicTeacher() {
		return teacher;
	}

	public void setTeacher(DynamicTeacher teacher) {
		this.teacher = teacher;
	}

}
