package com.calsazo.tutor.event;

/**
 * Posted when a city has no districts, so the city itself is taken as the district.
 */
public class EmptyDistrictListEvent {
}
