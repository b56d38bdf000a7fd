/*
 * Holds the three view parts of one feed row, the shared header and a left and a right student
 * part, so the code that fills the row reaches all of them through one object; each part stays
 * null until set.
 */
package com.calsazo.tutor.viewholder;

/**
 * A feed row made of the shared header and two student parts.
 */
public class StudentHolderTriple {
	private GroupHeaderHolder contentHolder;
	private ItemHolder leftHolder;
	private ItemHolder rightHolder;

	public GroupHeaderHolder getContentHolder() {
		return contentHolder;
	}

	public void setContentHolder(GroupHeaderHolder contentHolder) {
		this.contentHolder = contentHolder;
	}

	public ItemHolder getLeftHolder() {
		return leftHolder;
	}

	public void setLeftHolder(ItemHolder leftHolder) {
		this.leftHolder = leftHolder;
	}

	public ItemHolder getRightHolder() {
		return rightHolder;
	}

	public void setRightHolder(ItemHolder rightHolder) {
		this.rightHolder = rightHolder;
	}
}
