package com.calsazo.tutor.viewholder;

/**
 * A feed row made of the shared header, a student part and an audio-set part.
 */
public class ProfileHolderTriple {
	private GroupHeaderHolder contentHolder;
	private ItemHolder leftHolder;
	private FriendViewHolder rowHolder;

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

	public FriendViewHolder getRowHolder() {
		return rowHolder;
	}

	public void setRowHolder(FriendViewHolder rowHolder) {
		this.rowHolder = rowHolder;
	}
}
