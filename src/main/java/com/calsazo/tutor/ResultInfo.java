package com.calsazo.tutor;

/**
 * Mutable holder of one teacher entry of the result page: its id, its type and its name, bound to
 * its activity.
 */
final class ResultInfo {
	public String teacherId;
	public int type;
	public String teacherName;
	final ResultActivity activity;

	ResultInfo (ResultActivity activity){
		this.activity = activity;
	}
}
