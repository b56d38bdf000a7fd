/*
 * Listener handed to the follow success dialog; it only keeps a reference to the follow click
 * handler.
 */
package com.calsazo.tutor.adapter;

import com.calsazo.tutor.widget.PublishListener;

final class SaveToTeacherListCallback implements PublishListener {
    final FollowClickListener parentClick;

    SaveToTeacherListCallback(FollowClickListener followClickListener) {
        parentClick = followClickListener;
    }
}
