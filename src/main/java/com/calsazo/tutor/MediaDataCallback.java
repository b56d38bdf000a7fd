/*
 * Receives media data for one answer page of QuestionDetailActivity. It stores the data in
 * mediaModels at that page's position and hands it to the page's fragment to load the audio items.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.model.MediaV2DataModel;
import com.calsazo.tutor.request.ApiListener;

final class MediaDataCallback implements ApiListener {
    final QuestionDetailActivity activity;
    final int position;

    MediaDataCallback(QuestionDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object result) {
        // Skips the update when the activity is null or finishing, so a late response does not
        // touch its views.
        if (activity.activity != null && !activity.activity.isFinishing()) {
            MediaV2DataModel model = (MediaV2DataModel) result;
            // The fragment that loads the model comes from the adapter at the same position, or is
            // currentFragment when answerAdapter is null.
            activity.mediaModels.set(position, model);
            (activity.answerAdapter != null ? activity.answerAdapter.getFragment(position) : activity.currentFragment).loadAudioItems(position, model);
        }
    }

    @Override
    public final void onFailure(Object result) {
    }
}
