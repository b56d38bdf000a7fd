package com.calsazo.tutor.viewholder;

/**
 * A feed row made of the shared header, a teacher part and an audio-set part.
 */
public class ProfileRowHolder {
	private GroupHeaderHolder contentHolder;
	private WideItemHolder detailHolder;
	private FriendViewHolder rowHolder;

	public GroupHeaderHolder getContentHolder() {
		return contentHolder;
	}

	public void setContentHolder(GroupHeaderHolder contentHolder) {
		this.contentHolder = contentHolder;
	}

	public WideItemHolder getDetailHolder() {
		return detailHolder;
	}

	public void setDetailHolder(WideItemHolder detailHolder) {
		this.detailHolder = detailHolder;
	}

	public FriendViewHolder getRowHolder() {
		return rowHolder;
	}

	public void setRowHolder(FriendViewHolder rowHolder) {
		this.rowHolder = rowHolder;
	}
}
