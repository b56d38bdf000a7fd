package com.calsazo.tutor.event;

/**
 * Whether the list below a drag-top header is at its top, which is the header's touch mode.
 */
public class ScrollEvent {
	public final boolean touchMode;

	public ScrollEvent(boolean touchMode) {
		this.touchMode = touchMode;
	}

	/**
	 * From a list's scroll offset: the header may be dragged only while the list is scrolled to
	 * its top (offset 0).
	 */
	public ScrollEvent(int scrollY) {
		this(scrollY <= 0);
	}
}
