package com.calsazo.tutor;

/**
 * Mutable holder of a name, a value and a text, bound to its activity.
 */
final class ResultInfo {
	public String name;
	public int value;
	public String text;
	final ResultActivity activity;

	ResultInfo (ResultActivity activity){
		this.activity = activity;
	}
}
