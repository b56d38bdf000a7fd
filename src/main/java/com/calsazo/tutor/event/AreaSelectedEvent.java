package com.calsazo.tutor.event;

/**
 * The province, city and district picked on the area pages. grade and schoolType stay 0 unless a
 * poster sets them.
 */
public class AreaSelectedEvent {
	public int provinceId;
	public String province;
	public int cityId;
	public String city;
	public int districtId;
	public String district;
	public int grade;
	public int schoolType;
}
