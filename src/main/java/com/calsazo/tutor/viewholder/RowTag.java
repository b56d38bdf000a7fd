package com.calsazo.tutor.viewholder;

/**
 * Tag of a post row: its views and its position in the list.
 */
public class RowTag {
	private ContactRowHolder holder;
	private int position;

	public ContactRowHolder getHolder() {
		return holder;
	}

	public void setHolder(ContactRowHolder holder) {
		this.holder = holder;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
