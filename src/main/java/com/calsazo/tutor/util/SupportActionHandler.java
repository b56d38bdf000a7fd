/*
 * Shows a user's profile dialog and carries out its support and friend actions through one lazily
 * created FriendApi, with this object as its listener. requestSupportDetail loads the detail, and
 * onSuccess dispatches each reply by its class: a detail opens the dialog, and later replies
 * update it. requestSupportDetail must therefore succeed before the dialog's actions are used.
 * onChat chooses between accepting and sending a friend request based on the detail's request
 * flags.
 */
package com.calsazo.tutor.util;

import android.content.Context;

import com.calsazo.tutor.RankListActivity;
import com.calsazo.tutor.model.ReceiveFriendRequestModel;
import com.calsazo.tutor.model.SendAddFriendModel;
import com.calsazo.tutor.model.SupportAction;
import com.calsazo.tutor.model.SupportDetailV2;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.FriendApi;
import com.calsazo.tutor.widget.ProfileActionListener;
import com.calsazo.tutor.widget.PublishConfirmDialog;
import com.calsazo.tutor.widget.PublishListener;
import com.calsazo.tutor.widget.UserProfileDialog;

/**
 * support/add friend action handler.
 */
public final class SupportActionHandler implements ApiListener, ProfileActionListener {

    private Context context;

    private int source;

    /**
     * Set by a successful detail reply; onChat reads its request flags and onFollowClicked checks
     * it.
     */
    private SupportDetailV2 detail;

    private FriendApi request;

    private UserProfileDialog dialog;

    /**
     * Optional; receives the user id once a friend request has been sent.
     */
    UserIdCallback userIdCallback;

    /**
     * Copied from the detail so that later friend replies know which user they concern.
     */
    private String userId;

    /**
     * @param source profile page source
     */
    public SupportActionHandler(Context context, int source) {
        this.context = context;
        this.source = source;
    }

    /**
     * dismiss the profile dialog
     */
    public final void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * get user support detail from server
     */
    public final void requestSupportDetail(String userId) {
        // Every action shares this one FriendApi, created on first use with this object as its
        // listener.
        if (this.request == null) {
            this.request = new FriendApi(context, 0);
            this.request.setListener(this);
        }
        this.request.getSupportDetail(userId);
    }

    @Override
    public void onSuccess(Object object) {
        // All replies arrive at this single listener, so the reply's class shows which request
        // finished.
        if (object instanceof SupportDetailV2) {
            this.detail = (SupportDetailV2) object;
            this.userId = detail.result.user_info.user_id;
            this.dialog = new UserProfileDialog(context, detail);
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.setListener(this);
            this.dialog.show();

        } else if (object instanceof SupportAction) {
            // Relies on the dialog that an earlier detail reply created.
            this.dialog.onSupportClicked();

        } else if (object instanceof ReceiveFriendRequestModel) { // accept friend
            PublishListener listener =  new AddFriendDialogListener(this);
            // After a request is accepted, a confirm dialog for this user replaces the profile
            // dialog.
            PublishConfirmDialog confirmDialog = new PublishConfirmDialog(context, 54, this.userId, "加好友成功", "保存到“学习圈-好友”", listener);
            confirmDialog.show();
            dismissDialog();

        } else if (object instanceof SendAddFriendModel) { // send friend request
            // The callback is told the user id before the dialog is marked as sent.
            if (userIdCallback != null) {
                userIdCallback.onUserId(userId);
            }

            this.dialog.markRequestSent();
        }
    }

    /**
     * Failures are ignored, so no dialog opens and no state changes.
     */
    @Override
    public void onFailure(Object object) {
    }

    @Override
    public final void onSupport(String userId) {
        if (this.request == null) {
            this.request = new FriendApi(context, 0);
            this.request.setListener(this);
        }
        this.request.supportFriend(userId);
    }

    @Override
    public final void onChat(String userId) {
        // Both flags are strings. If from is "true", the request is accepted. If from is "false"
        // and to is not "true", a new request is sent. Any other combination does nothing.
        String from = this.detail.result.from_request.has_quest;
        String to = this.detail.result.to_request.has_quest;
        if ("true".equals(from)) {
            if (this.request == null) {
                this.request = new FriendApi(context, 0);
                this.request.setListener(this);
            }
            this.request.receiveFriendRequest(userId);

        } else if ("false".equals(from) && !"true".equals(to)) {
            if (this.request == null) {
                this.request = new FriendApi(context, 0);
                this.request.setListener(this);
            }
            this.request.sendFriendRequest(userId);
        }
    }

    @Override
    public final void onFollowClicked() {
        // Source 1 opens the rank list. Other sources close the dialog, but only once a detail has
        // loaded.
        if (1 == source) { // rank list
            RankListActivity.start(context);
        } else if (detail != null) {
            this.dialog.dismiss();
        }
    }

    public final void setUserIdCallback(UserIdCallback userIdCallback) {
        this.userIdCallback = userIdCallback;
    }
}
