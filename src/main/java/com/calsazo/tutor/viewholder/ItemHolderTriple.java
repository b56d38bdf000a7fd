package com.calsazo.tutor.viewholder;

/**
 * A feed row made of the shared header, a student part and a teacher part.
 */
public class ItemHolderTriple {
	private GroupHeaderHolder contentHolder;
	private ItemHolder leftHolder;
	private WideItemHolder rightHolder;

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

	public WideItemHolder getRightHolder() {
		return rightHolder;
	}

	public void setRightHolder(WideItemHolder rightHolder) {
		this.rightHolder = rightHolder;
	}
}
