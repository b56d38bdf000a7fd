/*
 * Envelope for one QuestionResult, plus a notifySound flag that starts false.
 */
package com.calsazo.tutor.model;

public class PASingleModel {
	public int status;
	public String msg;
	public QuestionResult result;
	public boolean notifySound=false;

}
