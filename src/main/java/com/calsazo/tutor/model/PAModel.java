/*
 * Envelope with a status, a message and a list of QuestionResult entries.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class PAModel {
	
	public int status;
	public String msg;
	public ArrayList<QuestionResult> result;

}
