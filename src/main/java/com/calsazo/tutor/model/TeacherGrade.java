/*
 * Response with a numeric status, a message and a list of Item entries.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class TeacherGrade{

	public int status;//状态码
	public String msg;
	public ArrayList<Item> result;

}
