/*
 * Takes the book-detail response for ExerciseBookDetailActivity. When the response is an
 * ExerciseBookDetailModel with a non-null result, it stores that result on the activity, copies
 * its pay and consumer flags, and renders the book info, the purchase state and, when present, the
 * exercise list. Any other response and any failure leave the screen unchanged.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.model.ExerciseBookDetailModel;
import com.calsazo.tutor.request.ApiListener;

final class ExerciseBookDetailLoadListener implements ApiListener {
    final ExerciseBookDetailActivity activity;

    ExerciseBookDetailLoadListener(ExerciseBookDetailActivity exerciseBookDetailActivity) {
        activity = exerciseBookDetailActivity;
    }

    @Override // com.calsazo.tutor.request.ApiListener
    public final void onSuccess(Object obj) {
        if ((obj instanceof ExerciseBookDetailModel) && (((ExerciseBookDetailModel) obj).result != null)) {
            activity.detail = ((ExerciseBookDetailModel) obj).result;
            // This is always true here, because detail was just assigned a result that was checked
            // for null.
            if (activity.detail != null) {
                activity.purchased = activity.detail.isPay;
                activity.consumer = activity.detail.isConsumer;
                ExerciseBookDetailActivity.showBookInfo(activity, activity.detail);
                ExerciseBookDetailActivity.showPurchaseState(activity, activity.detail);
                ExerciseBookDetailModel.ExerciseDetail exerciseDetail = activity.detail.exercises;
                // Exercises are optional; a detail without them still shows book info and purchase
                // state.
                if (exerciseDetail != null) {
                    ExerciseBookDetailActivity.showExercises(activity, exerciseDetail);
                }
            }
        }
    }

    @Override // com.calsazo.tutor.request.ApiListener
    public final void onFailure(Object obj) {
    }
}
