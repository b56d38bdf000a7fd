/*
 * Keeps the views of one TopicPostAdapter post row. Listeners such as PraiseTouchListener,
 * TagClickListener and SaveImageConfirmListener hold on to the holder and read its views only when
 * they fire, so they act on whatever the holder's views hold at that moment.
 */
package com.calsazo.tutor.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class ViewHolder {

	/**
	 * Adapter that created this holder, fixed at construction.
	 */
	final TopicPostAdapter owner;

	public ViewHolder(TopicPostAdapter owner) {
		this.owner = owner;
	}

    FrameLayout frameLayout;

    public TextView actionTextView;

    public TextView subjectView;

    public ImageView avatarView;

    /**
     * Its tag carries the Bundle that TagClickListener hands to dispatchBundle.
     */
    public TextView nameView;

    public ImageView thumbView;

    public TextView star_name_view;

    public ImageView star_thumb_view;

    public TextView countTextView;

    public TextView countTagView;

    public TextView timeView;

    public TextView contentView;

	/**
	 * Saving reads this view's drawable, which must be a BitmapDrawable.
	 */
	public ImageView photoView;

    public ArrayList<ImageView> photoViews;

	public LinearLayout praiseLayout;

	public LinearLayout actionLayout;

	public LinearLayout footerLayout;

	public RelativeLayout praiseButtonLayout;

	public LinearLayout likeLayout;

	public TextView likeIconView;

	public TextView likeCountView;

	/**
	 * A tap on the post photo writes the raised praise count here.
	 */
	public TextView praiseCountView;

    public LinearLayout bottomLeftLayout;

    public LinearLayout bottomRightLayout;

	public ImageView shareIconView;

	public ImageView praiseIconView;

    public LinearLayout bestLayout;

    public ImageView bestAvatarView;

    public TextView bestNameView;

    public ImageView bestIconView;

    public ImageView bestThumbView;

    public TextView bestTimeView;

    public TextView bestContentView;

    public ImageView bestImageView;

    public ImageView bestPhotoView;

    public LinearLayout ownLayout;

    public ImageView ownAvatarView;

    public TextView ownNameView;

    ImageView overlayImageView;

    public TextView ownContentView;

}
