package com.calsazo.tutor.event;

public class BoardCloseEvent {
}
