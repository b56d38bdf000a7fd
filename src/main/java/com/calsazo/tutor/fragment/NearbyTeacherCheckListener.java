/*
 * Copies the checkbox state into the owner's nearbyOnly flag and then calls refresh, so the reload
 * starts with the new value in place.
 */
package com.calsazo.tutor.fragment;

import android.widget.CompoundButton;

/**
 * 只看附近老师勾选框变化监听器
 *
 */
final class NearbyTeacherCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final NearbyTeacherFragment owner;

    NearbyTeacherCheckListener(NearbyTeacherFragment nearbyTeacherFragment) {
        this.owner = nearbyTeacherFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.nearbyOnly = isChecked;
        owner.refresh();
    }
}
