/*
 * Hosts a SubjectDetailFragment for the record whose id and author flag come from the launching
 * intent. The activity reaches into the fragment's public inputView, currentPage and loadPage, so
 * the fragment must exist from onCreate onward. The back key and the left button both save the
 * input draft before finishing.
 */
package com.calsazo.tutor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.fragment.SubjectDetailFragment;
import com.calsazo.tutor.request.ApiListener;

public class SubjectDetailActivity extends BaseFragmentActivity implements ApiListener {

  public SubjectDetailFragment detailFragment;

  public String recordId;

  public boolean resultAccepted = false;
  public String author = "false";

  /**
   * Static, so a value set here changes the title of every instance created later, as read by
   * titleRes.
   */
  public static boolean useAltTitle = false;

  @Override
  public int titleRes() {
    if (useAltTitle) {
      return R.string.subject_detail_alt_title;
    } else {
      return R.string.subject_detail_title;
    }
  }


  @Override
  public void onCreate(Bundle state) {
    super.onCreate(state);

    setContentView(R.layout.activity_subject_detail);

    detailFragment = new SubjectDetailFragment();
    getSupportFragmentManager().beginTransaction().replace(R.id.right, detailFragment).commitAllowingStateLoss();

    Intent intent = getIntent();
    // getStringExtra returns null when the extra is absent, which replaces the "false" default.
    author = intent.getStringExtra("author");
    recordId = intent.getStringExtra("_id");
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result goes to the input view first. Only request code 999 with RESULT_OK and an
    // "accept" extra of "true" resets the list to page 1 and reloads it.
    detailFragment.inputView.onActivityResult(requestCode, resultCode, data);
    if (999 == requestCode && Activity.RESULT_OK == resultCode) {
      if ("true".equals(data.getExtras().getString("accept"))) {
        detailFragment.currentPage = 1;
        detailFragment.loadPage(1, detailFragment.currentPage, recordId);
      }
    }

  }

  @Override
  public final void onSuccess(Object response) {
  }


  @Override
  public final void onFailure(Object response) {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onLeftClicked() {
    closeDetail();
  }

  @Override
  public void onBackPressed() {
    closeDetail();
  }

  private void closeDetail() {
    detailFragment.inputView.saveDraft();

    finish();
  }


}
