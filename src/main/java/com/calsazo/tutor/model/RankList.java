/*
 * Envelope with a list of RankListItem entries and an updateTime string.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class RankList {

	public String status;
	public String msg;
	public ArrayList<RankListItem> result;
	public String updateTime;
}
