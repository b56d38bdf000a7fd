package com.calsazo.tutor.event;

/**
 * Posted after the first province list has loaded, so the city page reloads.
 */
public class ProvinceListLoadedEvent {
}
