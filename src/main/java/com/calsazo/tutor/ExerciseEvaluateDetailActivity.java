/*
 * Shows a pageable list of comments for one exercise, filtered by five tabs. onResume and tab
 * clicks call reloadData, which clears the list, moves the tab indicator, bumps a generation
 * counter and requests page 1 through loadPage. Each request remembers the generation it started
 * under, and its result is dropped if a newer reload has happened since. onSuccess then fills or
 * extends the adapter and advances pageNumber, while onFailure and empty results switch the list
 * state shown by ListStateHelper.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.adapter.EvaluateAdapter;
import com.calsazo.tutor.model.ExerciseEvaluateModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.ExerciseCommentApi;
import com.calsazo.tutor.util.ListStateHelper;

public class ExerciseEvaluateDetailActivity extends BaseFragmentActivity implements View.OnClickListener, ApiListener {
  /**
   * Launches the screen. exercisesId and buy_status are put under the same keys that onCreate reads back.
   */
  public static void start(Activity activity, String exercisesId, Boolean buy_status) {
    final Intent intent = new Intent(activity, ExerciseEvaluateDetailActivity.class);
    intent.putExtra(EXERCISES_ID, exercisesId);
    intent.putExtra(BUY_STATUS, buy_status);
    activity.startActivity(intent);
    // The transition override must come right after startActivity so the slide-in animation
    // applies to this launch.
    activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_none);
  }

  /**
   * Static package-level way to reset paging from outside an instance; sets pageNumber to 1 and
   * returns that new value.
   */
  static int resetPageNumber(ExerciseEvaluateDetailActivity activity) {
    activity.pageNumber = 1;
    return 1;
  }

  private static final String EXERCISES_ID = "exercises_id";
  private static final String BUY_STATUS = "buy_status";
  /**
   * Stays null until the first non-empty response, which creates it in onSuccess.
   */
  EvaluateAdapter adapter = null;
  private View[] indicatorViews = new View[5];
  private View[] tabViews = new View[5];
  PullToRefreshListView listView;
  /**
   * 1-based number of the next page to request: reloadData resets it to 1, and each non-empty
   * success adds one.
   */
  int pageNumber = 1;
  boolean loading = false;
  /**
   * Incremented on every networked reload; loadPage captures it so late responses from an older
   * tab or reload are ignored.
   */
  private int requestGeneration = 0;
  private String exercisesId;
  /**
   * Defaults to false when the extra is missing, which hides buy_status_layout.
   */
  private boolean buy_status;
  /**
   * Index shared by tabViews and indicatorViews, and sent to the API as the comment filter.
   */
  private int selectedIndex;
  private ListStateHelper<PullToRefreshListView> listStateHelper;
  private RelativeLayout buy_status_layout;

  @Override
  public int titleRes() {
    return R.string.exercise_evaluate_detail_title;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_exercise_evaluate_detail);

    Intent intent = getIntent();
    if(intent != null){
      Bundle extras = intent.getExtras();
      if(extras != null){
        if(extras.containsKey(EXERCISES_ID)){
          exercisesId = extras.getString(EXERCISES_ID);
        }
        if(extras.containsKey(BUY_STATUS)){
          buy_status = extras.getBoolean(BUY_STATUS);
        }
      }
    }

    listView = (PullToRefreshListView) findViewById(R.id.listview);
    listView.setOnRefreshListener(new EvaluateDetailRefreshListener(this));
    // BOTH enables pull-down and pull-up gestures, both routed to the same refresh listener.
    listView.setMode(PullToRefreshBase.Mode.BOTH);

    listStateHelper = new ListStateHelper<>(listView, this, ListStateHelper.TYPE_NORMAL);
    listStateHelper.setState(ListStateHelper.STATE_CONTENT);
    // This only sets the initial state; reloadData checks the network again on each load.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      listStateHelper.setState(ListStateHelper.STATE_ERROR);
    }

    // The order of these five views defines the index each tab sends as the filter, 0 through 4.
    tabViews[0] = (TextView) findViewById(R.id.tab_letter_good);
    tabViews[1] = (TextView) findViewById(R.id.tab_letter_medium);
    tabViews[2] = (TextView) findViewById(R.id.tab_letter_bad);
    tabViews[3] = (TextView) findViewById(R.id.tab_letter_video);
    tabViews[4] = (TextView) findViewById(R.id.tab_letter_word);
    tabViews[0].setOnClickListener(this);
    tabViews[1].setOnClickListener(this);
    tabViews[2].setOnClickListener(this);
    tabViews[3].setOnClickListener(this);
    tabViews[4].setOnClickListener(this);

    indicatorViews[0] = findViewById(R.id.tab_indicator_good);
    indicatorViews[1] = findViewById(R.id.tab_indicator_medium);
    indicatorViews[2] = findViewById(R.id.tab_indicator_bad);
    indicatorViews[3] = findViewById(R.id.tab_indicator_video);
    indicatorViews[4] = findViewById(R.id.tab_indicator_word);

    buy_status_layout = (RelativeLayout) findViewById(R.id.buy_status_layout);
    if (!buy_status) {
      buy_status_layout.setVisibility(View.GONE);
    }

    // No request is made here; the first load happens in onResume through reloadData, with tab 0
    // selected.
    selectedIndex = 0;
  }

  protected final void loadPage(int pageNumber) {
    // Example: tap tab 1 (generation becomes 1, request A captures 1), then tap tab 2 (generation
    // 2); when A answers, 1 != 2, so its data never reaches the list.
    final int generation = requestGeneration;
    ExerciseCommentApi exerciseCommentApi = new ExerciseCommentApi(this);
    exerciseCommentApi.setListener(new ApiListener() {
      @Override
      public void onSuccess(Object responseData) {
        if (generation == requestGeneration) {
          ExerciseEvaluateDetailActivity.this.onSuccess(responseData);
        }
      }

      @Override
      public void onFailure(Object errorMessage) {
        if (generation == requestGeneration) {
          ExerciseEvaluateDetailActivity.this.onFailure(errorMessage);
        }
      }
    });
    exerciseCommentApi.loadStudentComments(exercisesId, selectedIndex, pageNumber);
  }

  private void reloadData() {
    if (adapter != null) {
      // The old rows are cleared before the request goes out, so an empty first page afterwards
      // counts as an empty list.
      adapter.getData().clear();
      adapter.notifyDataSetChanged();
    }
    listStateHelper.setState(ListStateHelper.STATE_CONTENT);

    // Exactly one indicator, the selected tab's, stays visible; the others use INVISIBLE so they
    // keep their layout space.
    for (int i = 0; i < 5; i++) {
      if (i == selectedIndex) {
        indicatorViews[i].setVisibility(View.VISIBLE);
      } else {
        indicatorViews[i].setVisibility(View.INVISIBLE);
      }
    }
    if (!NetworkUtils.isNetworkAvailable(this)) {
      listStateHelper.setState(ListStateHelper.STATE_ERROR);
    } else {
      // The counter is bumped before loading, so responses still in flight from the previous
      // filter become stale.
      requestGeneration++;
      pageNumber = 1;
      loadPage(pageNumber);
    }
  }

  @Override
  public void onClick(View v) {
    for (int i = 0; i < tabViews.length; i++) {
      if (tabViews[i] == v) {
        // Tapping the tab that is already selected does nothing, so no reload happens.
        if (selectedIndex == i) {
          return;
        }
        selectedIndex = i;
        reloadData();
        break;
      }
    }
  }

  @Override
  public final void onSuccess(Object responseData) {
    loading = false;
    // A response of any other type only clears loading and leaves the list and the refresh spinner
    // unchanged.
    if (responseData instanceof ExerciseEvaluateModel) {
      listView.onRefreshComplete();
      ExerciseEvaluateModel model = (ExerciseEvaluateModel) responseData;
      if (model.result == null || model.result.data == null || model.result.data.size() == 0) {
        // An empty page after earlier pages, such as the end of paging, keeps the existing rows;
        // only an empty list shows the empty state.
        if (adapter == null || adapter.getCount() <= 0) {
          listStateHelper.setState(ListStateHelper.STATE_EMPTY);
        } else {
          listStateHelper.setState(ListStateHelper.STATE_CONTENT);
        }
        return;
      }
      if (adapter == null) {
        adapter = new EvaluateAdapter(this, exercisesId);
        adapter.setData(model.result.data);
        listView.setAdapter(adapter);
      } else {
        // Page 1 replaces the rows and later pages append; for example, after page 1 succeeds
        // pageNumber is 2, and the next page's rows are added below.
        if (pageNumber == 1) {
          adapter.getData().clear();
        }
        adapter.getData().addAll(model.result.data);
      }

      adapter.notifyDataSetChanged();
      // Incremented only after a non-empty page, so an empty or failed page asks for the same
      // number again.
      pageNumber++;
    }
  }

  @Override
  public final void onFailure(Object errorMessage) {
    loading = false;
    listView.onRefreshComplete();
    // Any failure shows the error state, even when rows are already loaded.
    listStateHelper.setState(ListStateHelper.STATE_ERROR);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs every time the screen returns to the foreground, so the list is refetched from page 1
    // with the current tab.
    reloadData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
