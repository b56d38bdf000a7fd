/*
 * Handles a tap on a collection cover. Logged-out users are sent to login. Live items open in
 * JsBridgeActivity, while items with status 0 or 1 instead get a confirm dialog that says the
 * topic is offline and offers to remove it from the collection.
 */
package com.calsazo.tutor.adapter;

import android.content.Intent;
import android.view.View;

import com.calsazo.tutor.JsBridgeActivity;
import com.calsazo.tutor.model.MyCollectionModel.MyCollectionModelItem;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.util.ViewUtils;

final class CollectionItemClickListener implements View.OnClickListener {
	final MyCollectionAdapter adapter;
	final MyCollectionModelItem item;
	/**
	 * Adapter row index, copied into adapter.clickedPosition so MyCollectionAdapter.onSuccess
	 * knows which row to drop.
	 */
	final int position;

	CollectionItemClickListener(MyCollectionAdapter adapter,
			MyCollectionModelItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (!UserPrefs.isLoggedIn(adapter.context)) {
			ViewUtils.startLogin(adapter.context);
			return;
		}

		// Statuses 0 and 1 are the ones MyCollectionAdapter marks with the offline badge; any
		// other status opens the item, passing its id, row position, text, title and banner URL as
		// extras.
		if (item.status != 0 && item.status != 1) {
			Intent intent = new Intent(adapter.context, JsBridgeActivity.class);
			intent.putExtra("specialId", String.valueOf(item.id));
			intent.putExtra("otherId", "");
			intent.putExtra("specialListPos", position);
			intent.putExtra("description", item.content);
			intent.putExtra("title", item.title);
			intent.putExtra("banner", item.title_url);
			adapter.context.startActivity(intent);
			return;
		}
		ConfirmDialog dialog = new ConfirmDialog(adapter.context,
				"很遗憾，该专题已经下线", "我知道了", "取消收藏", new UnfavoriteConfirmListener(adapter,
						item.id), (byte) 0);
		dialog.show();
		// Set after the dialog is shown but before the user can confirm, so the removal callback
		// deletes this row.
		adapter.clickedPosition = position;
	}
}
