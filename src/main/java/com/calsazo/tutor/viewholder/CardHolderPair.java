package com.calsazo.tutor.viewholder;

/**
 * A feed row made of the shared header and a teacher part.
 */
public class CardHolderPair {
	private GroupHeaderHolder contentHolder;
	private WideItemHolder detailHolder;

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
}
