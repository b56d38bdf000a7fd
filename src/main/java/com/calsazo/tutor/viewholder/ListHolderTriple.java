package com.calsazo.tutor.viewholder;

/**
 * A feed row made of the shared header, a student part and a post part.
 */
public class ListHolderTriple {
	private GroupHeaderHolder contentHolder;
	private ItemHolder leftHolder;
	private ContactRowHolder listHolder;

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

	public ContactRowHolder getListHolder() {
		return listHolder;
	}

	public void setListHolder(ContactRowHolder listHolder) {
		this.listHolder = listHolder;
	}
}
