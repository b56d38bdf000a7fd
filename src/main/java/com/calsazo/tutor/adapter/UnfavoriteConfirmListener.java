package com.calsazo.tutor.adapter;

import com.calsazo.tutor.request.SpecialCollector;
import com.calsazo.tutor.widget.ConfirmDialogListener;

/**
 * itemId is the id passed from CollectionItemClickListener, not a list index; collectSpecial
 * receives that id.
 */
final class UnfavoriteConfirmListener implements ConfirmDialogListener {
	final MyCollectionAdapter adapter;
	final int itemId;

	UnfavoriteConfirmListener(MyCollectionAdapter adapter, int itemId) {
		this.adapter = adapter;
		this.itemId = itemId;
	}

	@Override
	public final void onConfirm() {
		SpecialCollector specialCollector = new SpecialCollector(adapter.context);
		// The result goes to the adapter, which removes its last clicked row.
		specialCollector.setListener(adapter);
		specialCollector.collectSpecial(itemId, 2);
	}

	@Override
	public final void onCancel() { }
}
