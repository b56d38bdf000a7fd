/*
 * Plain getters and setters with no checks: nothing ties viewType to which holder is filled, so
 * the setter calls must agree, and a holder never set reads as null.
 */
package com.calsazo.tutor.viewholder;

/**
 * Tag of a feed row: the view type its layout was inflated for (viewType) and the holder of that
 * layout (only the one for its type is set).
 */
public class HolderBundle {
	/**
	 * Defaults to 0, so a bundle read before setViewType reports type 0.
	 */
	private int viewType;
	private ProfileRowHolder headerHolder;
	/**
	 * A ContactHolderTriple gives the header through getContentHolder and its other parts through
	 * getDetailHolder and getListHolder, so each view is two getters away.
	 */
	private ContactHolderTriple bodyHolder;
	private ItemHolderTriple footerHolder;
	private ListHolderTriple detailHolder;
	private ProfileHolderTriple extraHolder;
	private StudentHolderTriple studentHolder;
	private CardHolderPair actionHolder;
	private RowHolderPair statusHolder;
	private AvatarHolderPair iconHolder;

	/**
	 * Read this before any holder getter to know which one was filled.
	 */
	public int getViewType() {
		return viewType;
	}

	/**
	 * Setting a type neither clears nor creates the matching holder; the caller sets both.
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public ProfileRowHolder getHeaderHolder() {
		return headerHolder;
	}

	public void setHeaderHolder(ProfileRowHolder headerHolder) {
		this.headerHolder = headerHolder;
	}

	public ContactHolderTriple getBodyHolder() {
		return bodyHolder;
	}

	public void setBodyHolder(ContactHolderTriple bodyHolder) {
		this.bodyHolder = bodyHolder;
	}

	public ItemHolderTriple getFooterHolder() {
		return footerHolder;
	}

	public void setFooterHolder(ItemHolderTriple footerHolder) {
		this.footerHolder = footerHolder;
	}

	public ListHolderTriple getDetailHolder() {
		return detailHolder;
	}

	public void setDetailHolder(ListHolderTriple detailHolder) {
		this.detailHolder = detailHolder;
	}

	public ProfileHolderTriple getExtraHolder() {
		return extraHolder;
	}

	public void setExtraHolder(ProfileHolderTriple extraHolder) {
		this.extraHolder = extraHolder;
	}

	public StudentHolderTriple getStudentHolder() {
		return studentHolder;
	}

	public void setStudentHolder(StudentHolderTriple studentHolder) {
		this.studentHolder = studentHolder;
	}

	public CardHolderPair getActionHolder() {
		return actionHolder;
	}

	public void setActionHolder(CardHolderPair actionHolder) {
		this.actionHolder = actionHolder;
	}

	public RowHolderPair getStatusHolder() {
		return statusHolder;
	}

	public void setStatusHolder(RowHolderPair statusHolder) {
		this.statusHolder = statusHolder;
	}

	public AvatarHolderPair getIconHolder() {
		return iconHolder;
	}

	public void setIconHolder(AvatarHolderPair iconHolder) {
		this.iconHolder = iconHolder;
	}
}
