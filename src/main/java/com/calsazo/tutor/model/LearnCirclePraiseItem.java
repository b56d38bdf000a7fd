package com.calsazo.tutor.model;

import com.calsazo.tutor.viewholder.PanelHolder;

/**
 * The tag of a recommended post's praise button: the row's position and its view holder.
 */
public class LearnCirclePraiseItem {
    private int position;
    private PanelHolder holder;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public PanelHolder getLearnCircleRecommendViewHolder() {
        return holder;
    }

    public void setLearnCircleRecommendViewHolder(PanelHolder holder) {
        this.holder = holder;
    }
}
