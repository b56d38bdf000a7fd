package com.calsazo.tutor.contacts;

/**
 * Told which index letter ("A" to "Z", or "#") the finger is on in a SideBar.
 */
public interface SectionSelectListener {
	void onSectionSelected(String section);
}
