/*
 * Holds the payload of one dynamic entry: a student, a teacher, an audio set, a post and a special
 * collection, each behind a getter and a setter. Getter and setter names differ (getDynamicStudent
 * pairs with setStudent, and the teacher and post accessors follow the same pattern), and nothing
 * links the fields, so any of them may be null.
 */
package com.calsazo.tutor.model;

public class DynamicData {
	private DynamicStudent student;
	private DynamicTeacher teacher;
	private AudioSet audioSet;
	private DynamicPost post;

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


	public AudioSet getAudioSet() {
		return audioSet;
	}

	public void setAudioSet(AudioSet audioSet) {
		this.audioSet = audioSet;
	}

	public DynamicPost getDynamicPost() {
		return post;
	}

	public void setPost(DynamicPost post) {
		this.post = post;
	}

	private DynamicSpecialCollection specialCollection;

	public DynamicSpecialCollection getSpecialCollection() {
		return specialCollection;
	}

	public void setSpecialCollection(DynamicSpecialCollection specialCollection) {
		this.specialCollection = specialCollection;
	}
}
