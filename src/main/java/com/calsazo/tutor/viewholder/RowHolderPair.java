package com.calsazo.tutor.viewholder;

/**
 * A feed row made of the shared header and an audio-set part.
 */
public class RowHolderPair {
	private GroupHeaderHolder contentHolder;
	private FriendViewHolder rowHolder;

	public GroupHeaderHolder getContentHolder() {
		return contentHolder;
	}

	public void setContentHolder(GroupHeaderHolder contentHolder) {
		this.contentHolder = contentHolder;
	}

	public FriendViewHolder getRowHolder() {
		return rowHolder;
	}

	public void setRowHolder(FriendViewHolder rowHolder) {
		this.rowHolder = rowHolder;
	}
}
