/*
 * Flat record of one message. It holds the type, text, emoji text and timestamps, plus the id,
 * name, image URL and gender of both the teacher and the student, all as strings.
 */
package com.calsazo.tutor.model;

public class MessageContent {

	public String id;
	public String type;
	public String content;
	public String updateTime;
	public String createTime;
	public String teacherId;
	public String teacherImageUrl;
	public String teacherName;
	public String teacherGender;
	public String studentId;
	public String studentImageUrl;
	public String studentName;
	public String studentGender;
	public String emojiContent;
}
