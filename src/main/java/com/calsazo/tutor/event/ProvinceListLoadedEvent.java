package com.calsazo.tutor.event;

public class ProvinceListLoadedEvent {
}
