package com.calsazo.tutor.event;

/**
 * Posted after the first city list has loaded, so the district page reloads for the chosen city.
 */
public class CityListLoadedEvent {
}
