/*
 * Handles a tap on an exercise set's buy button. Members go straight to the set's detail screen.
 * Everyone else gets a pay dialog, whose success callback is a BuySuccessCallback wrapping this
 * listener; that callback reads the exercise, holder and adapter back from the fields below.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.tutor.ExerciseBookDetailActivity;
import com.calsazo.tutor.model.ExerciseItem;
import com.calsazo.tutor.util.LoginUtil;

final class BuyClickListener implements View.OnClickListener {

    final ExerciseBookAdapter adapter;
    final String bookId;
    final int isFree;
    final int priceCents;
    final ExerciseItem exercise;
    final ListItemHolder holder;
    final String itemId;

    BuyClickListener(ExerciseBookAdapter adapter, String bookId, int isFree, int priceCents, ExerciseItem exercise, ListItemHolder holder, String itemId) {
        this.adapter = adapter;
        this.bookId = bookId;
        this.isFree = isFree;
        this.priceCents = priceCents;
        this.exercise = exercise;
        this.holder = holder;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {
        // Both branches cast adapter.context to Activity, so the adapter must have been built with
        // an Activity.
        if (adapter.isVip) {
            ExerciseBookDetailActivity.start((Activity) adapter.context, bookId, false);
        } else {
            // priceCents is in cents and integer division drops the remainder, so 1999 gives 19. A
            // set with isFree == 1 costs 0.
            int costInYuan = isFree == 1 ? 0 : priceCents / 100;

            LoginUtil.showPayDialog((Activity) adapter.context, costInYuan, 3,
                    new BuySuccessCallback(this), itemId);
        }
    }
}
