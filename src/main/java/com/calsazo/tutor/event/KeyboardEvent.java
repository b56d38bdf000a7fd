package com.calsazo.tutor.event;

public class KeyboardEvent {
}
