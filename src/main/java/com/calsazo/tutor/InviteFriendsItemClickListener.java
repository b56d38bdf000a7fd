/*
 * Item-click listener for the invite friends list; its handler is empty, so row taps do nothing
 * through it.
 */
package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

final class InviteFriendsItemClickListener implements AdapterView.OnItemClickListener {
  final InviteFriendsActivity activity;

  InviteFriendsItemClickListener(InviteFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }
}
