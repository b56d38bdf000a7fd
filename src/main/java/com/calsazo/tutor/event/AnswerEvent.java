package com.calsazo.tutor.event;

import com.calsazo.tutor.model.PASingleModel;

/**
 * Carries a newly answered question from the question list response to the home screen.
 */
public class AnswerEvent {
	public PASingleModel model;
}
