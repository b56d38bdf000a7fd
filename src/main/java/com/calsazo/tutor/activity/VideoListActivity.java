/*
 * Shows the videos of one chapter in a VideoFragment built from the "chapter_id" extra. Above them
 * is a header of four labels read from saved UserPrefs values (grade, subject, press and book
 * names) plus the chapter name. The remaining lifecycle and click overrides add no behaviour of
 * their own.
 */
package com.calsazo.tutor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.fragment.VideoFragment;
import com.calsazo.tutor.prefs.UserPrefs;

public class VideoListActivity extends BaseFragmentActivity implements View.OnClickListener {

  private TextView firstLabel;
  private TextView secondLabel;
  private TextView thirdLabel;
  private TextView fourthLabel;

  private TextView chapterNameView;

  private VideoFragment videoFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_list);

    int chapterId = -1;
    String chapterName = "";
    Intent intent = getIntent();
    // Without an intent, the fragment gets chapter id -1 and the chapter name stays empty.
    if (intent != null) {
      chapterId = intent.getIntExtra("chapter_id", -1);
      chapterName = intent.getStringExtra("chapter_name");
    }
    videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentById(R.id.video_fragment);
    if (videoFragment == null) {
      videoFragment = VideoFragment.newInstance(chapterId);
      // The fragment is added only when the container has none, so a restored VideoFragment is
      // reused after recreation.
      getSupportFragmentManager().beginTransaction().add(R.id.video_fragment, videoFragment).commitAllowingStateLoss();
    }

    firstLabel = (TextView) findViewById(R.id.first_label);
    secondLabel = (TextView) findViewById(R.id.second_label);
    thirdLabel = (TextView) findViewById(R.id.third_label);
    fourthLabel = (TextView) findViewById(R.id.fourth_label);

    // These use the saved grade and subject names, not the current selection values that other
    // screens read from UserPrefs.
    firstLabel.setText(UserPrefs.getSavedGradeName(this));
    secondLabel.setText(UserPrefs.getSavedSubjectName(this));
    thirdLabel.setText(UserPrefs.getPressName(this));
    fourthLabel.setText(UserPrefs.getBookName(this));

    chapterNameView = (TextView) findViewById(R.id.name);

    // getStringExtra may return null; TextUtils.isEmpty covers null and "", leaving the layout's
    // own text in place.
    if (!TextUtils.isEmpty(chapterName)) {
      chapterNameView.setText(chapterName);
    }
  }

  @Override
  public String title() {
    return "视频列表";
  }

  @Override
  public void onClick(View view) {
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

}
