/*
 * Handles a tap on a book row by opening ExerciseBookDetailActivity for the holder's bookId, read
 * at click time so a recycled row opens the book it now shows.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.tutor.ExerciseBookDetailActivity;

final class BookClickListener implements View.OnClickListener {
    final BookListAdapter adapter;
    final BookViewHolder holder;

    BookClickListener(BookListAdapter adapter, BookViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
        // The adapter's context is cast to Activity, so the adapter must be built with an
        // Activity.
        ExerciseBookDetailActivity.start((Activity) adapter.context, holder.bookId, false);
    }

}
