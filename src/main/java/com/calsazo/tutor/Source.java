package com.calsazo.tutor;

/**
 * The circle's setting of where its posts come from (result of the circle config request), kept in
 * UserPrefs by EnterCircleActivityNew.
 */
public class Source {
	public String source;
}
