/*
 * Lists the audio exercises for one question. onCreate subscribes to the EventBus, sets up a list
 * that cannot be pulled and shows its loading state (or the error state when offline), then posts
 * an AudioExerciseRequest with the intent's "questionId". The reply comes back as an
 * AudioExerciseEvent on the main thread and either fills the adapter or ends the screen. The
 * subscription is removed in onDestroy.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.adapter.AudioExerciseAdapter;
import com.calsazo.tutor.event.AudioExerciseEvent;
import com.calsazo.tutor.event.AudioExerciseRequest;
import com.calsazo.tutor.model.AudioExerciseModel;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AudioOwnedExerciseBookActivity extends BaseFragmentActivity {

    private PullToRefreshListView listView;
    private ListStateHelper<PullToRefreshListView> listHelper;
    private AudioExerciseAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes before the request is posted, so this activity is already listening when the
        // reply is sent.
        EventBus.getDefault().register(this);
        setContentView(R.layout.act_audio_exercise);
        listView = (PullToRefreshListView) findViewById(R.id.list_question);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listHelper = new ListStateHelper<>(listView, this, ListStateHelper.TYPE_AUDIO_EXERCISE);
        // Loading is set first and then replaced by error when offline; the request is still
        // posted in both cases.
        listHelper.setState(ListStateHelper.STATE_LOADING);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            listHelper.setState(ListStateHelper.STATE_ERROR);
        }
        adapter = new AudioExerciseAdapter(this);
        AudioExerciseRequest audioExerciseRequest = new AudioExerciseRequest();
        // Null when the intent has no "questionId" extra; the request is sent anyway.
        audioExerciseRequest.questionId = getIntent().getStringExtra("questionId");
        EventBus.getDefault().post(audioExerciseRequest);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(AudioExerciseEvent event) {
        ArrayList<AudioExerciseModel.AudioExercise> exercise = event.audioExercises;
        // The adapter is attached to the list only once data arrives; a null list shows a
        // data-fetch-failed toast and closes the screen.
        if (exercise != null && adapter != null) {
            adapter.setData(exercise);
            listView.setAdapter(adapter);
        } else {
            ViewUtils.showToast((Context) this, "数据获取失败");
            finish();
        }
    }

    @Override
    public int titleRes() {
        return R.string.audio_wallet_title;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
