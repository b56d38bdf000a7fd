package com.calsazo.tutor.event;

public class RefreshImageEvent {
}
