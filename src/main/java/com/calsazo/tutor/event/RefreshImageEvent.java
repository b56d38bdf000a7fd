package com.calsazo.tutor.event;

/**
 * Posted when the image of a problem was refreshed.
 */
public class RefreshImageEvent {
	public final boolean refreshed;
	public final String imgUuid;

	public RefreshImageEvent(boolean refreshed, String imgUuid) {
		this.refreshed = refreshed;
		this.imgUuid = imgUuid;
	}
}
