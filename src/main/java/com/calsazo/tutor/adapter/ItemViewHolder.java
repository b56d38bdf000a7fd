/*
 * Holds the name TextView of one ItemListAdapter row so recycled rows skip the view lookup.
 */
package com.calsazo.tutor.adapter;

import android.widget.TextView;

final class ItemViewHolder {
    TextView nameView;
    final ItemListAdapter owner;
    
    ItemViewHolder(ItemListAdapter itemsAdapter) {
        this.owner = itemsAdapter;
    }
}
