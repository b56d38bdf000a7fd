/*
 * Handles a who-add row's action button. It starts the request for the captured id and records the
 * row position, which UserListAdapter.onSuccess reads to find the user for its success dialog.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

final class RequestClickListener implements View.OnClickListener {

    final UserListAdapter adapter;
    final String requestId;
    final int position;

    RequestClickListener(UserListAdapter adapter, String requestId, int position) {
        this.adapter = adapter;
        this.requestId = requestId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.startFriendRequest(requestId);
        adapter.clickedPosition = position;
    }
}
