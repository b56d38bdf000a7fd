/*
 * Caches one book row's views and a copy of the bound book's fields. BookListAdapter.getView
 * refreshes them on each bind, and the click handlers read them.
 */
package com.calsazo.tutor.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class BookViewHolder {
    final BookListAdapter adapter;
    TextView nameView;
    TextView countView;
    TextView commentView;
    String bookId;
    String teacherId;
    RelativeLayout itemLayout;
    int countAudio;
    String description;
    String commentStatus;

    BookViewHolder(BookListAdapter adapter) {
        this.adapter = adapter;
    }
}
