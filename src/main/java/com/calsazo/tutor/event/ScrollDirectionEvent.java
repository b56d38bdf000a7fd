package com.calsazo.tutor.event;

/**
 * The direction of a swipe on a detail page. A finger moving up scrolls the page down, so isUp()
 * and isDown() answer the same swipe: true when the finger moved up with the tabs at the top.
 */
public class ScrollDirectionEvent {
	private final boolean up;

	public ScrollDirectionEvent(boolean up) {
		this.up = up;
	}

	public boolean isUp() {
		return up;
	}

	public boolean isDown() {
		return up;
	}
}
