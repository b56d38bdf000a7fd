/*
 * Pairs a question id with a url, both plain strings with no checks.
 */
package com.calsazo.tutor.model;

public class Question {
	public String questionId;
	public String url;
}
