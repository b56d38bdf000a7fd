package com.calsazo.tutor.event;

/**
 * The province, city and district picked on the area pages.
 */
public class AreaSelectedEvent {
	public int provinceId;
	public String province;
	public int cityId;
	public String city;
	public int districtId;
	public String district;
}
