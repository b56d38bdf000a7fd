package com.calsazo.tutor.event;

/**
 * Posted when a city is picked, so the district page reloads.
 */
public class CitySelectedEvent {
}
