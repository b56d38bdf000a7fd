/*
 * Chooses the JSON that ResultActivity keeps in statusJson after an image request. On success it
 * reads the stored status code for the problem's imgUuid: 500 or 400 picks machine answers, while
 * 200 or -1 picks machine answers when checkNoAnswers reports none and answersJson otherwise. On
 * failure the upload record gets status 5, a ConnectException picks buildErrorJson, and anything
 * else picks machine answers.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.data.UploadFilesDao;
import com.calsazo.tutor.request.ApiListener;

import org.apache.http.HttpStatus;

import java.net.ConnectException;

final class ImageLoadCallback implements ApiListener {
    final ResultActivity activity;
    final String imageId;

    ImageLoadCallback(ResultActivity activity, String imageId) {
        this.activity = activity;
        this.imageId = imageId;
    }

    @Override
    public void onSuccess(final Object object) {
        // The reply object itself is unused; only the stored status code is consulted.
        if (activity != null) {
            int status = ProblemDao.getStatusCode(activity, activity.problem.imgUuid);
            // Example: a stored 404 matches no branch and leaves statusJson as it was.
            if (status == HttpStatus.SC_INTERNAL_SERVER_ERROR
                    || status == HttpStatus.SC_BAD_REQUEST) {

                activity.statusJson = activity.buildMachineAnswers();
            } else if (status != HttpStatus.SC_OK && status != -1) {

            } else {
                if (ResultActivity.checkNoAnswers(activity, activity.problem.imgUuid)) {
                    activity.statusJson = activity.buildMachineAnswers();
                } else {
                    activity.statusJson = ResultActivity.answersJson(activity);
                }
            }
        }
    }

    @Override
    public void onFailure(final Object object) {
        UploadFilesDao.updateStatusById(activity, imageId, 5);
        if (object instanceof ConnectException) {
            activity.statusJson = activity.buildErrorJson();
        } else {
            activity.statusJson = activity.buildMachineAnswers();
        }
    }
}
