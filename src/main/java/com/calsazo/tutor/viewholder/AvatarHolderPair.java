/*
 * Getters and setters only, with no checks; each getter returns what its setter last stored, and
 * null before any set.
 */
package com.calsazo.tutor.viewholder;

import android.widget.ImageView;

/**
 * A feed row made of the shared header, a student part and an avatar.
 */
public class AvatarHolderPair {
	private GroupHeaderHolder contentHolder;
	private ItemHolder leftHolder;
	/**
	 * A bare ImageView, where the other two parts are holders of several views.
	 */
	private ImageView avatarImage;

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

	public ImageView getAvatarImage() {
		return avatarImage;
	}

	public void setAvatarImage(ImageView avatarImage) {
		this.avatarImage = avatarImage;
	}
}
