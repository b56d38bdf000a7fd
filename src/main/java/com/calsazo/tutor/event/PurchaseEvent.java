package com.calsazo.tutor.event;

/**
 * Posted after a purchase; id is the bought exercise book (or album).
 */
public class PurchaseEvent {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
