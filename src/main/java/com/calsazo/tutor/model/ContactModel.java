/*
 * Holds a contact's name, brief, avatar, company and a type code defaulting to 0.
 */
package com.calsazo.tutor.model;

public class ContactModel {

	public String name;
	public String brief;
	public String avatar;
	public String company;

	/**
	 * 0:的友 ，1：顾问，2：活动，3：系统
	 */
	public int type = 0;
}
