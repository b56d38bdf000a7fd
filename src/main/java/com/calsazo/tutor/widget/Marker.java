package com.calsazo.tutor.widget;

/**
 * Declares no methods; implementing it adds no behaviour.
 */
public interface Marker {
	// marker interface
}
