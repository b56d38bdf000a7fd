package com.calsazo.tutor.adapter;

import com.calsazo.tutor.request.SpecialCollector;
import com.calsazo.tutor.widget.ConfirmDialogListener;

/**
 * position holds the item id passed from CollectionItemClickListener, not a list index;
 * collectSpecial receives that id.
 */
final class UnfavoriteConfirmListener implements ConfirmDialogListener {
	final MyCollectionAdapter adapter;
	final int position;

	UnfavoriteConfirmListener(MyCollectionAdapter adapt, int pos) {
		adapter = adapt;
		position = pos;
	}

	@Override
	public final void onConfirm() {
		SpecialCollector specialCollector = new SpecialCollector(adapter.context);
		// The result goes to the adapter, which removes its last clicked row.
		specialCollector.setListener(adapter);
		specialCollector.collectSpecial(position, 2);
	}

	@Override
	public final void onCancel() { }
}
