/*
 * Holds only the praise count returned for an item.
 */
package com.calsazo.tutor.model;

public class Praise {
	public int praise_count;
}
