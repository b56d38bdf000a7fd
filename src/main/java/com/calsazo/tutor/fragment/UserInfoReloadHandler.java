/*
 * Handler that reloads the user info through the fragment's loadUserInfo when it receives a
 * message whose what is 100. Any other message is ignored.
 */
package com.calsazo.tutor.fragment;

import android.os.Handler;
import android.os.Message;

final class UserInfoReloadHandler extends Handler {
    final PersonalSettingFragment fragment;

    UserInfoReloadHandler(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                this.fragment.loadUserInfo();
                return;
            default:
                return;
        }
    }
}
