/*
 * Shows the user's collected items as a paged pull-to-refresh list with an optional subject
 * filter. loadData, pulls, the filter and CollectChangedEvent all request a page through
 * SubjectApi.loadSpecialCollection, passing selectedSubjectId. onSuccess then replaces or appends
 * items and advances page. The filter works in two stages. showFilterPopup copies the committed
 * choice into the pending fields, onSubjectSelected updates the pending fields, and onConfirm
 * commits them only if the index changed. dismissListener restores the header style on any close.
 * EventBus registration spans onCreate to onDestroy.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.MyCollectionAdapter;
import com.calsazo.tutor.event.CollectChangedEvent;
import com.calsazo.tutor.model.MyCollectionModel;
import com.calsazo.tutor.model.SubjectItem;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.SubjectApi;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.widget.CourseSelectPopup;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.GradePopupWindow;
import com.calsazo.tutor.widget.SelectListener;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 我的收藏
 */
public class MyCollectionFragment extends FrameFragment implements View.OnClickListener, ApiListener, SelectListener {

    PullToRefreshListView listView;
    private com.calsazo.tutor.util.ListStateHelper<PullToRefreshListView> statusHelper;
    private GradePopupWindow filterHelper = null;
    /**
     * Set on pull-up and cleared on every success or failure.
     */
    boolean loadingMore = false;
    MyCollectionAdapter adapter = null;
    /**
     * Next page to request. It is reset to 1 by pull-down, a filter change or a collect event, and
     * incremented only after a non-empty success.
     */
    int page = 1;

    private LayoutInflater inflater;
    private LinearLayout subjectFilterLayout;
    CourseSelectPopup filterPopup;                              //学科过滤弹窗

    TextView subjectText;
    ImageView arrowIcon;
    /**
     * The last entry is the all-subjects choice and gets an empty id in buildSubjects. The other
     * nine pair with subjectIds by index, so index 2 gets id 3.
     */
    private String[] subjectNames = new String[]{"数学", "语文", "英语", "政治", "历史", "地理", "物理", "化学", "生物", "全部"};
    String selectedSubject = "";//当前的学科
    /**
     * Starts at 9, the all-subjects entry, which matches the empty selectedSubjectId.
     */
    int selectedIndex = subjectNames.length - 1;            //当前选中的学科在学科列表中的位置
    private int[] subjectIds = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
    /**
     * Empty until a specific subject is confirmed; passed as-is to every request.
     */
    String selectedSubjectId = "";

    /**
     * Hold the choice made in the open popup; they become the selected values only in onConfirm.
     */
    String pendingSubject = "";
    int pendingIndex = subjectNames.length - 1;
    String pendingSubjectId = "";

    // ================================================================================
    //
    //  Override
    //
    // ================================================================================

    private ArrayList<SubjectItem> subjects;
    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_collection_fragment, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.my_collection_listview);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // Restarts at page 1; onSuccess replaces the items when the model reports
                    // isRefresh.
                    page = 1;
                    loadCollections(page);
                    String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                    // The formatted time fills the placeholder of the pull_label resource.
                    label = getString(R.string.pull_label,
                            label);
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                } else {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    loadingMore = true;
                    // Requests the current page value, which the previous success already
                    // advanced.
                    loadCollections(page);
                    String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                    label = getString(R.string.pull_label,
                            label);
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                } else {
                    refreshView.onRefreshComplete();
                }
            }
        });
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        statusHelper = new com.calsazo.tutor.util.ListStateHelper<PullToRefreshListView>(
                listView,
                getActivity(), ListStateHelper.TYPE_COLLECTION);
        statusHelper.setState(ListStateHelper.STATE_LOADING);

        // Without network the state goes straight to error.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            statusHelper.setState(ListStateHelper.STATE_ERROR);
        }

        subjectFilterLayout = (LinearLayout) view.findViewById(R.id.subject_filter_layout);

        subjectText = (TextView) view.findViewById(R.id.subject_filter_text);
        arrowIcon = (ImageView) view.findViewById(R.id.subject_filter_arrow);
        subjectText.setText("全部学科");
        subjectFilterLayout.setOnClickListener(this);

        // Builds subjects once here; showFilterPopup rebuilds it each time it opens.
        buildSubjects();

        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus calls this on the main thread because of the onEventMainThread name. The list
     * reloads from page 1 with the current subject filter.
     */
    public void onEventMainThread(CollectChangedEvent event){
        page = 1;
        loadCollections(page);
    }
    @Override
    public final void onSuccess(Object data) {
        // Once the activity is gone, a result only clears loadingMore.
        loadingMore = false;
        if (getActivity() != null) {
            if (data instanceof MyCollectionModel) {
                listView.onRefreshComplete();
                MyCollectionModel model = (MyCollectionModel) data;
                // A null or empty result shows the empty state and leaves page unchanged. On a
                // refresh the old items are cleared; on load-more they stay in the adapter while
                // the empty state is shown.
                if (null == model.result || 0 == model.result.size()) {
                    statusHelper.setState(ListStateHelper.STATE_EMPTY);

                    if (model.isRefresh) {
                        if (adapter != null) {
                            adapter.getItems().clear();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    return;
                }

                // The first non-empty result creates the adapter; later ones replace the items on
                // refresh or append them otherwise.
                if (adapter == null) {
                    adapter = new MyCollectionAdapter(getActivity(), model.result);
                    listView.setAdapter(adapter);
                } else {
                    if (model.isRefresh) {
                        adapter.getItems().clear();
                        adapter.getItems().addAll(model.result);
                    } else {
                        adapter.getItems().addAll(model.result);
                    }
                }
                adapter.notifyDataSetChanged();

                // For example, once page 1 arrives page becomes 2, so the next pull-up asks for
                // page 2.
                page++;
            }
        }
    }

    @Override
    public final void onFailure(Object data) {
        loadingMore = false;
        // page is unchanged, so the next pull-up retries the same page.
        listView.onRefreshComplete();
        statusHelper.setState(ListStateHelper.STATE_ERROR);
    }

    @Override
    public final void onResumeView() {
    }

    @Override
    protected final void loadData() {
        // Always asks for page 1; the page field is not reset here.
        loadCollections(1);
    }


    /**
     * The last name gets an empty id, and each other index i gets subjectIds[i] as text.
     * subjectIds therefore needs at least one entry fewer than subjectNames.
     */
    private void buildSubjects() {
        int size = subjectNames.length;
        subjects = new ArrayList<SubjectItem>();
        for(int i = 0; i < size; i++) {
            SubjectItem subject;
            if(size - 1 == i) {
                subject = new SubjectItem("", subjectNames[i]);
            } else {
                subject = new SubjectItem(subjectIds[i] + "", subjectNames[i]);
            }
            subjects.add(subject);
        }
    }
    /**
     * The parameter shadows the page field; callers pass the field or 1.
     */
    public final void loadCollections(int page) {
        SubjectApi request = new SubjectApi(getActivity());
        request.setListener(this);
        request.loadSpecialCollection(selectedSubjectId, page);
    }

    /**
     * 弹窗关闭时恢复筛选栏样式
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Clearing filterPopup makes a later onConfirm do nothing once the popup has closed.
            subjectText.setTextColor(getResources().getColor(R.color.green));
            arrowIcon.setBackgroundResource(R.drawable.pull_down_arrow);
            filterPopup = null;
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.subject_filter_layout:
                showFilterPopup(subjectFilterLayout);
                break;
        }
    }

    private void showFilterPopup(View subjectFilterLayout) {
        if(null == inflater) {
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // Seeds the pending values with the committed ones, so confirming without a new pick
        // changes nothing.
        pendingSubjectId = selectedSubjectId;
        pendingIndex = selectedIndex;
        pendingSubject = selectedSubject;
        buildSubjects();

        View view = inflater.inflate(R.layout.popup_course_select, null);
        // selectedIndex tells the popup which entry is current.
        filterPopup = new CourseSelectPopup(view, getActivity(), null, subjects, 0, selectedIndex);
        filterPopup.resetPanels();
        filterPopup.setSelectListener(this);
        filterPopup.setOnDismissListener(dismissListener);
        //点击弹窗外部时关闭
        filterPopup.setFocusable(true);
        // A background is set before showing so that outside touches dismiss the popup; it is then
        // replaced by a transparent ColorDrawable.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOutsideTouchable(true);
        filterPopup.showAsDropDown(subjectFilterLayout);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        filterPopup.setBackgroundDrawable(dw);
        // The header shows the open style until dismissListener restores it.
        subjectText.setTextColor(getResources().getColor(R.color.search_bar));
        arrowIcon.setBackgroundResource(R.drawable.subject_filter_up_arrow);
    }

    @Override
    public final void onConfirm() {
        if(null != filterPopup) {
            // Picking the same index only closes the popup. A different index commits the pending
            // values and reloads page 1; for example, moving from 9 to 0 sets selectedSubjectId to
            // "1".
            if(pendingIndex != selectedIndex) {
                selectedSubject = pendingSubject;
                selectedIndex = pendingIndex;
                selectedSubjectId = pendingSubjectId;

                String label = selectedSubject;
                if("".equals(label)) {
                    // The all-subjects choice stores an empty name, so the header falls back to
                    // this label.
                    label = "全部学科";
                }
                subjectText.setTextColor(getResources().getColor(R.color.green));
                arrowIcon.setBackgroundResource(R.drawable.pull_down_arrow);
                subjectText.setText(label);

                //重置页码，重新加载数据
                page = 1;
                SubjectApi request = new SubjectApi(getActivity());
                request.setListener(this);
                request.loadSpecialCollection(selectedSubjectId, page);
            }
            filterPopup.dismiss();
            filterPopup = null;
        }
    }

    @Override
    public final void onSubjectSelected(String subjectName, int index, String subjectId) {
        // The all entry is stored as an empty name, while the id is taken as the popup gives it.
        if("全部".equals(subjectName)) {
            pendingSubject = "";
        } else {
            pendingSubject = subjectName;
        }
        pendingSubjectId = subjectId;
        pendingIndex = index;
    }

    @Override
    public final void onGradeSelected(String gradeName, int pos, String gradeId) {

    }
}
