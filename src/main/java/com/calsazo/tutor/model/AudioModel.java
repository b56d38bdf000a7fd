/*
 * Audio answer record where every field has a non-null default.
 */
package com.calsazo.tutor.model;

public class AudioModel {
	public String id = "";
	public int gold = 0;
	public int duration = 0;
	public String url = "";
	public String question_id = "";
	// 是否已经付费过了
	public boolean hasPay = false;
	// 是否付费了
	public boolean is_pay = false;
    // 有没有新的语音上传
    public boolean hasNewAudio = false;
    // 老师有没有回复
    public boolean hasCommentAudio = false;
}
