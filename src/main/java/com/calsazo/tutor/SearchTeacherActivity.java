/*
 * Searches teachers by keyword and keeps a list of recent keywords in SharedPreferences. The right
 * title button validates the keyword, pushes it onto the history, hides the history panel and asks
 * TeacherRequest for page 1, with teacherFragment as the listener. teacherFragment calls back
 * through TeacherListCallback: createLoader limits its list to loading from the end, while
 * setRefreshing and setLoadingState issue further searches for the stored keyword. The history is
 * saved as one comma-joined string, oldest first, and shown newest first.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.adapter.TeacherListAdapter;
import com.calsazo.tutor.event.TeacherListEvent;
import com.calsazo.tutor.fragment.TeacherFragment;
import com.calsazo.tutor.fragment.TeacherListCallback;
import com.calsazo.tutor.model.TeacherListModel;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.util.ResultCallback;
import com.calsazo.util.ViewUtils;

public class SearchTeacherActivity extends BaseFragmentActivity implements View.OnClickListener, TeacherListCallback {

    /**
     * Placeholder returned when no history is stored; loadHistory and rightTextViewClick both
     * compare against it to tell "no history" from real entries.
     */
    private final String emptyHistoryText = "暂时没有搜索记录";
    private final String historyPrefsName = "search_history";
    private final String historyKey = "history";

    private Context context = null;

    private ListView          historyList;
    private View              emptyView;
    private SearchHistoryAdapter      historyAdapter;

    private TextWatcher       textWatcher;
    FrameLayout               resultContainer;
    FrameLayout               historyContainer;

    private TeacherFragment   teacherFragment;

    /**
     * Last submitted trimmed keyword; paging requests reuse it, so they keep searching that term
     * even after the text field changes.
     */
    String               keyword     = "";
    boolean              cancelVisible = false;

    /**
     * The watcher is built before onCreate and attached to etSearch only in onCreate, once the
     * views exist.
     */
    public SearchTeacherActivity() {
        textWatcher = new SearchTextWatcher(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.activity_assist_search);

        // searchLayout, rightTv, etSearch and ivSearchCancel come from the base activity; this
        // screen shows the search bar and styles the right text as the search button.
        searchLayout.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setBackgroundResource(R.drawable.btn_bg_next_register);
        ColorStateList colorList = getResources().getColorStateList(R.color.login_btn_text);
        rightTv.setTextColor(colorList);

        etSearch.addTextChangedListener(textWatcher);
        etSearch.requestFocus();

        historyContainer = (FrameLayout) this.findViewById(R.id.history_container);
        historyList = (ListView) this.findViewById(android.R.id.list);
        emptyView = this.findViewById(android.R.id.empty);
        historyList.setEmptyView(emptyView);
        loadHistory();
        // The clear icon starts hidden; onClick clears the text only while cancelVisible is true.
        ivSearchCancel.setVisibility(View.GONE);
        ivSearchCancel.setOnClickListener(this);

        resultContainer = (FrameLayout) this.findViewById(R.id.result_container);
        teacherFragment = TeacherFragment.newInstance(1);
        teacherFragment.setDataSource(this);

        // commitAllowingStateLoss lets the transaction commit even after state was saved, at the
        // cost of losing it if the activity is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.result_container, teacherFragment).commitAllowingStateLoss();

        ViewUtils.showKeyboard(this, etSearch);
        etSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    @Override
    public void rightTextViewClick() {
        // Because of trim, input of only spaces counts as empty and shows the toast instead of
        // searching.
        keyword = etSearch.getText().toString().trim();
        if(TextUtils.isEmpty(keyword)) {
            ViewUtils.showToast(this, "请输入关键词，不能仅包含空格哦~~");
        } else {
            historyContainer.setVisibility(View.GONE);// 隐藏搜索记录
            // 加入记录
            String search = etSearch.getText().toString().trim();

            if(!TextUtils.isEmpty(search)) {
                SharedPreferences prefs = getSharedPreferences(historyPrefsName, MODE_PRIVATE);
                String history = prefs.getString(historyKey, emptyHistoryText);
                StringBuilder sb = new StringBuilder();
                if(!history.equals(emptyHistoryText)) {
                    // Keeps at most ten keywords: with ten or more stored, only the last nine are
                    // copied before the new one is appended. Example: with a..j stored, searching
                    // k gives b..j,k; searching e gives b,c,d,f..j,e, so a repeated keyword moves
                    // to the end instead of duplicating.
                    String[] old = history.split(",");
                    if(old.length >= 10) {
                        for(int i = old.length - 9; i <= old.length - 1; i++) {
                            if(!old[i].equals(search)) {
                                sb.append(old[i] + ",");
                            }
                        }
                    } else {
                        for(int i = 0; i <= old.length - 1; i++) {
                            if(!old[i].equals(search)) {
                                sb.append(old[i] + ",");
                            }
                        }
                    }
                }
                // Every entry, including the newest, ends with a comma; split(",") drops the
                // trailing empty piece when the string is read back.
                sb.append(search + ",");
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(historyKey, sb.toString());
                editor.commit();
                historyList.setVisibility(View.GONE);
            }

            ViewUtils.hideKeyboard(this, rightTv);

            TeacherRequest request = new TeacherRequest(this);

            // resetPage runs before the request, so the fragment treats the reply as page 1.
            teacherFragment.resetPage();
            request.setListener(teacherFragment);

            request.searchTeachers(true, keyword, 1);

            resultContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String rightTextView() {
        return "搜索";
    }

    final void loadHistory() {
        SharedPreferences prefs = getSharedPreferences(historyPrefsName, MODE_PRIVATE);
        String history = prefs.getString(historyKey, emptyHistoryText);
        String[] old = history.split(",");

        // The list is emptied when the stored value is only the placeholder, as after clearHistory
        // or before any search. Otherwise the entries are reversed so the newest is first: stored
        // a,b,c shows c,b,a.
        if(old.length <= 1 && (old.length != 1 || old[0].equals(emptyHistoryText))) {
            if(historyAdapter != null) {
                historyAdapter.clearItems();
                historyAdapter.notifyDataSetChanged();
            }
        } else {
            String[] updateStrings = new String[old.length];
            for(int i = 0; i < old.length; i++) {
                updateStrings[i] = old[old.length - i - 1];
            }
            // A new adapter is built on every load rather than the old one being updated.
            historyAdapter = new SearchHistoryAdapter(this,this, updateStrings);
            historyList.setAdapter(historyAdapter);
        }
    }

    /**
     * Removes every key in the history preferences, so the next loadHistory sees the placeholder;
     * the visible list is not refreshed here.
     */
    public void clearHistory() {
        SharedPreferences prefs = getSharedPreferences(historyPrefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();

        cancelVisible = false;
        ivSearchCancel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(v == ivSearchCancel) {
            if(cancelVisible) {
                etSearch.setText("");
                ivSearchCancel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final ResultCallback createLoader(PullToRefreshListView listView) {
        // Results only load more from the end of the list; pulling down to refresh is turned off
        // for search.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        return new ListStateHelper<>(listView, this, ListStateHelper.TYPE_TEACHER);
    }

    @Override
    public final void setRefreshing(boolean isPullDown) {
        // Only the non-pull-down case fetches, and it asks again for page 1 of the stored keyword.
        if(!isPullDown) {
            TeacherRequest request = new TeacherRequest(this);

            request.setListener(teacherFragment);

            request.searchTeachers(true, keyword, 1);
        }
    }

    @Override
    public final void setLoadingState(int page) {
        // Fetches the requested page of the stored keyword with false as the first argument, where
        // the initial search passes true.
        TeacherRequest request = new TeacherRequest(this);

        request.setListener(teacherFragment);

        request.searchTeachers(false, keyword, page);
    }

    @Override
    public final void showModel(TeacherListModel model) {
    }

    @Override
    public final void showList(TeacherListAdapter adapter, TeacherListEvent event) {
    }

}
