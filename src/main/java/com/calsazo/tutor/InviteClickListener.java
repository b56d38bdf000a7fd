package com.calsazo.tutor;

import android.content.Intent;
import android.view.View;

/**
 * StoreActivity's top-right button: opens the invite-friends screen, where inviting earns points
 * to spend in the store.
 */
final class InviteClickListener implements View.OnClickListener {
	final StoreActivity activity;

	InviteClickListener(StoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, InviteFriendsActivity.class));
	}
}
