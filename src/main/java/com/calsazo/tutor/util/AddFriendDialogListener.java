/*
 * A PublishListener holding the SupportActionHandler that builds it for the confirm dialog shown
 * after a friend request is accepted.
 */
package com.calsazo.tutor.util;

import com.calsazo.tutor.widget.PublishListener;

final class AddFriendDialogListener implements PublishListener {
    final SupportActionHandler handler;
    AddFriendDialogListener(SupportActionHandler handler) {
        this.handler = handler;
    }
}
