/*
 * Links a confirmation dialog to row deletion: confirming deletes the item with the captured id at
 * the captured list position, and cancelling does nothing.
 */
package com.calsazo.tutor.adapter;

import com.calsazo.tutor.widget.ConfirmDialogListener;

final class DeleteConfirmListener implements ConfirmDialogListener {
    final DynamicListAdapter adapter;
    final String itemId;
    final int position;

    DeleteConfirmListener(DynamicListAdapter adapter, String itemId, int position) {
        this.adapter = adapter;
        this.itemId = itemId;
        this.position = position;
    }

    public final void onCancel() {
    }

    public final void onConfirm() {
        adapter.deleteDynamic(itemId, position);
    }
}
