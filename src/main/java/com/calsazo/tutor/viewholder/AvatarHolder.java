package com.calsazo.tutor.viewholder;

import android.widget.ImageView;

/**
 * The picture of one cell of a special topic's picture grid.
 */
public class AvatarHolder {
	public ImageView avatarImage;
}
