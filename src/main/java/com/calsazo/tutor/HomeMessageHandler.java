/*
 * Message handler for HomeActivity in which only what == 4 has an action: it starts a
 * FriendSyncTask with HomeActivity.instance as its single Context argument, provided that instance
 * exists. Other codes are ignored.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calsazo.tutor.friendsync.FriendSyncTask;

final class HomeMessageHandler extends Handler {
  final HomeActivity activity;

  HomeMessageHandler(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
    case 4:
      if (HomeActivity.instance != null) {
        FriendSyncTask task = new FriendSyncTask();
        Context[] contexts = new Context[1];
        contexts[0] = HomeActivity.instance;
        task.execute(contexts);
      }
    default:
    }
  }
}
