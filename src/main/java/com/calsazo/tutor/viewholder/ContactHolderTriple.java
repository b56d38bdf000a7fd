package com.calsazo.tutor.viewholder;

/**
 * A feed row made of the shared header, a teacher part and a post part.
 */
public class ContactHolderTriple {
	private GroupHeaderHolder contentHolder;
	private WideItemHolder detailHolder;
	private ContactRowHolder listHolder;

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

	public ContactRowHolder getListHolder() {
		return listHolder;
	}

	public void setListHolder(ContactRowHolder listHolder) {
		this.listHolder = listHolder;
	}
}
