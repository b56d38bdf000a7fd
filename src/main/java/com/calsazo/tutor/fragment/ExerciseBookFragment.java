/*
 * Shows a paged, pull-to-refresh list of exercise books that can be sorted and filtered by grade
 * and subject. loadData registers with the EventBus and requests page 1 through VideoApi with the
 * current sort type, subject and grade. Each reply comes back to onSuccess or onFailure, which
 * fill or reset the adapter, switch the ListStateHelper state and advance pageIndex. Two drop-down
 * popups edit the query: the sort popup reports through sortItemClickListener, and the
 * grade/subject popup reports picks into temp fields that onConfirm commits before reloading the
 * first page. A PurchaseEvent received on the main thread is passed to the adapter.
 */
package com.calsazo.tutor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.ExerciseBookStoreAdapter;
import com.calsazo.tutor.event.PurchaseEvent;
import com.calsazo.tutor.model.BdExerciseBookModel;
import com.calsazo.tutor.model.GradeItem;
import com.calsazo.tutor.model.SubjectItem;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.VideoApi;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.widget.CourseSelectPopup;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.GradePopupWindow;
import com.calsazo.tutor.widget.SelectListener;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 教辅
 *
 */
public class ExerciseBookFragment extends FrameFragment implements View.OnClickListener, ApiListener, SelectListener {

    PullToRefreshListView        listView;
    ExerciseBookStoreAdapter         adapter          = null;
    boolean                      loading          = false;
    /**
     * Next page to request. It is reset to 1 before a first-page load and advanced in onSuccess
     * only when a non-empty page arrives, e.g. 1 becomes 2 once the first page shows.
     */
    int                          pageIndex        = 1;
    boolean                      hasMore          = true;
    private ListStateHelper<PullToRefreshListView> loadHelper; // 负责协助刷新，根据网络和后台数据结果，处理不同的异常状态
    private boolean              needRefresh      = true;     // 重要标记 初始值true 加载成功后应该立即设置为false 错误列表和错误提示需要
    private LayoutInflater       inflater;
    CourseSelectPopup            filterPopup;
    AdapterView.OnItemClickListener sortItemClickListener  = new ExerciseBookFilterClickListener(this);
    PopupWindow.OnDismissListener   dismissListener        = new ExerciseDismissListener(this);
    /**
     * Rebuilt on every tap of the sort bar, while sortItems is built only once and reused.
     */
    GradePopupWindow             sortPopup              = null;
    ArrayList<GradeItem>         sortItems              = new ArrayList<>();
    String                       defaultSort      = "综合排序";
    /**
     * sortNames and sortValues are parallel: the name at index i is shown and the value at the
     * same index is its id, so 价格从高到低 carries "3".
     */
    String[]                     sortNames        = { "综合排序", "价格从高到低", "价格从低到高", "星级从高到低" };
    String[]                     sortValues       = { "1", "3", "4", "2" };
    /**
     * Sort value sent with every request; it starts at 1, the value paired with 综合排序.
     */
    int                          sortType         = 1;

    TextView                     sortText;
    ImageView                    sortArrow;
    TextView                     subjectFilterText;
    ImageView                    subjectArrow;
    private TextView             subjectText;
    private RelativeLayout       sortLayout;
    private View                 contentLayout;
    private RelativeLayout       subjectLayout;

    private String[]             gradeNames       = { "高三", "高二", "高一", "初三", "初二", "初一", "六年级", "五年级", "四年级", "三年级", "二年级", "一年级", "全部" };
    /**
     * gradeName feeds the label and grade is the value sent to VideoApi; both start empty,
     * matching 全部.
     */
    String                       gradeName        = "";
    /**
     * Starts at the last index, 12, which is 全部, so the filter popup first opens on all grades.
     */
    int                          gradeIndex       = gradeNames.length - 1;
    private int[]                gradeValues      = { 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1 };
    String                       grade      = "";

    private String[]             subjectNames     = { "数学", "语文", "英语", "政治", "历史", "地理", "物理", "化学", "生物", "全部" };
    String                       subjectName      = "";
    /**
     * Starts at index 9, 全部, the last of the ten subject names.
     */
    int                          subjectIndex     = subjectNames.length - 1;
    private int[]                subjectValues    = { 1, 2, 3,4,5,6,7,8,9 };
    String                       subject    = "";

    /**
     * Working copies edited by the filter popup's callbacks. They reach the committed fields only
     * in onConfirm, so a popup dismissed without confirming leaves the query unchanged.
     */
    String                       tempGradeName    = "";
    int                          tempGradeIndex   = gradeNames.length - 1;
    String                       tempGradeValue   = "";
    String                       tempSubjectName  = "";
    int                          tempSubjectIndex = subjectNames.length - 1;
    String                       tempSubjectValue = "";

    @Override
    protected final View createContentView(LayoutInflater layoutInflater, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_exercise_book, null);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.listView);

        this.listView.setOnRefreshListener(new ExerciseBookRefreshListener(this));
        // BOTH allows pulls from the top and from the bottom; what each pull does is left to
        // ExerciseBookRefreshListener.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);

        loadHelper = new ListStateHelper<>(this.listView, getActivity(), ListStateHelper.TYPE_LIST);
        // Starts in the loading state, and with no network it is switched to the error state right
        // away.
        loadHelper.setState(ListStateHelper.STATE_LOADING);
        // 没有网络时显示网络异常状态
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            loadHelper.setState(ListStateHelper.STATE_ERROR);
        }

        // The sort bar uses the grade_layout ids, which is why onClick handles sorting under
        // R.id.grade_layout.
        this.sortLayout = (RelativeLayout) view.findViewById(R.id.grade_layout);
        this.contentLayout = view.findViewById(R.id.content_layout);
        this.subjectLayout = (RelativeLayout) view.findViewById(R.id.subject_layout);

        this.sortText = (TextView) view.findViewById(R.id.grade_label);
        this.sortArrow = (ImageView) view.findViewById(R.id.grade_arrow);

        this.subjectFilterText = (TextView) view.findViewById(R.id.subject_text);
        // The filter label starts with the same all-grades-and-subjects text that
        // updateFilterLabel falls back to.
        this.subjectFilterText.setText("全部年级学科");

        this.subjectText = (TextView) view.findViewById(R.id.subject_label);
        this.subjectArrow = (ImageView) view.findViewById(R.id.subject_arrow);

        sortLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);

        this.sortLayout.setOnClickListener(this);
        this.subjectLayout.setOnClickListener(this);

        return view;
    }

    @Override
    protected final void loadData() {
        // Pairs with the unregister in onDestroy; onEventMainThread receives events only while
        // registered.
        EventBus.getDefault().register(this);
        pageIndex = 1;
        loadPage(pageIndex);
    }

    @Override
    public final void onResumeView() {
        // 首先标记应该刷新，当加载成功时会判断
        this.needRefresh = true;
    }

    @Override
    public final void onSuccess(Object result) {
        // Cleared before the detached check, so a reply that arrives late still resets it.
        loading = false;
        // The fragment may have left its activity while the request ran; if so, its views are not
        // touched.
        if (getActivity() == null) {
            return;
        }
        if (result instanceof BdExerciseBookModel) {
            // 刷新或者加载更多结束 隐藏pull to refresh的进度
            this.listView.onRefreshComplete();
            BdExerciseBookModel model = (BdExerciseBookModel) result;
            // A null result, null data or zero items all count as an empty page.
            if (model.result == null || model.result.data == null || model.result.data.size() == 0) {
                // needRefresh is true on the first load and after each resume, so the bars are
                // hidden only when such a load comes back empty.
                if (this.needRefresh) {
                    sortLayout.setVisibility(View.INVISIBLE);
                    contentLayout.setVisibility(View.INVISIBLE);
                }
                loadHelper.setState(ListStateHelper.STATE_EMPTY);
                // An empty refresh clears the old rows so no stale list is left, while an empty
                // load-more keeps them.
                if (model.isRefresh && adapter != null) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                this.needRefresh = false;
            } else {
                /* refresh or load */
                sortLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                // The adapter is created from the first non-empty page, so the list's adapter and
                // its item click listener exist only after data has arrived.
                if (this.adapter == null) {
                    // 第一次加载数据时，显示列表
                    this.adapter = new ExerciseBookStoreAdapter(getActivity(), model.result.data);
                    this.listView.setAdapter(adapter);
                    ArrayList<BdExerciseBookModel.ExerciseBookItem> data = adapter.getData();
                    this.listView.setOnItemClickListener(new ExerciseBookItemClickListener(this, data));
                } else {
                    // isRefresh chooses between replace and append: with 30 books shown, a refresh
                    // returning 10 leaves 10, while a load-more leaves 40.
                    if (model.isRefresh) {
                        /* refresh */
                        adapter.getData().clear();
                        adapter.getData().addAll(model.result.data);
                    } else {
                        /* load */
                        adapter.getData().addAll(model.result.data);
                    }
                }
                this.needRefresh = false;
                adapter.notifyDataSetChanged();
                // Advanced after every non-empty page, refresh or load-more; a reloadFirstPage
                // that starts at 1 leaves it at 2.
                pageIndex++;
            }
        }
    }

    @Override
    public final void onFailure(Object reason) {
        this.loading = false;
        this.listView.onRefreshComplete();
        // Any failure hides both bars and shows the error state, whatever rows are already in the
        // list.
        sortLayout.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);
        loadHelper.setState(ListStateHelper.STATE_ERROR);
    }

    /**
     * Stores the subject and grade values sent with later requests without loading anything, so a
     * load must follow for the list to change.
     */
    public final void setFilter(String subjectFilterString, String gradeFilterString) {
        this.subject = subjectFilterString;
        this.grade = gradeFilterString;
    }

    /**
     * Each call makes its own VideoApi with this fragment as the listener, so replies land in
     * onSuccess or onFailure; the page number comes from the caller.
     */
    public final void loadPage(int page) {
        VideoApi videoApi = new VideoApi(getActivity());
        videoApi.setListener(this);
        videoApi.loadExerciseBooks(this.sortType, page, this.subject, this.grade);
    }

    /**
     * Sends the same request as loadPage after resetting pageIndex to 1; onConfirm uses it once
     * the filter changes.
     */
    public final void reloadFirstPage() {
        this.pageIndex = 1;
        VideoApi videoApi = new VideoApi(getActivity());
        videoApi.setListener(this);
        videoApi.loadExerciseBooks(this.sortType, this.pageIndex, this.subject, this.grade);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * EventBus finds this method by its name and runs it on the main thread; only a PurchaseEvent
     * is acted on, and its id is passed to the adapter.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof PurchaseEvent) {
            PurchaseEvent purchase = (PurchaseEvent) event;
            adapter.updatePurchased(purchase.getId());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.grade_layout:
            // With no network a toast is shown, but the sort popup still opens.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ViewUtils.showToast((Context) getActivity(), "网络不给力，请检查网络");
            }
            // While the popup is open the bar is tinted blue with an up arrow; updateFilterLabel
            // with sortLabel true restores the grey text and arrow.
            sortText.setTextColor(this.getResources().getColor(R.color.main_blue));
            sortArrow.setBackgroundResource(R.drawable.arrow_up_icon);
            // The sort items are built once from the parallel arrays and reused on later taps.
            if (sortItems.size() == 0) {
                for (int i = 0; i < sortNames.length; i++) {
                    GradeItem item = new GradeItem();
                    item._id = sortValues[i];
                    item.name = sortNames[i];
                    sortItems.add(item);
                }
            }
            Activity activity = getActivity();
            // The inflater is fetched lazily from the application context and cached for both
            // popups.
            if (inflater == null) {
                inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            View popupView = inflater.inflate(R.layout.popup_sort_list, null);
            sortPopup = new GradePopupWindow(popupView, activity, sortItems, defaultSort, sortItemClickListener);
            sortPopup.setOnDismissListener(dismissListener);
            sortPopup.setFocusable(true);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
            sortPopup.setOutsideTouchable(true);
            sortPopup.showAsDropDown(sortLayout);
            // After showing, the background is replaced by ColorDrawable(0), a fully transparent
            // color.
            sortPopup.setBackgroundDrawable(new ColorDrawable(0));
            break;

        case R.id.subject_layout:
            // The grades and subjects are offered by name, each sent with its value; the trailing
            // "全部" has none and is sent as "". Picks start from the committed filter.
            ArrayList<GradeItem> gradeItems = new ArrayList<>();
            for (int i = 0; i < gradeNames.length; i++) {
                GradeItem item = new GradeItem();
                item._id = i < gradeValues.length ? "" + gradeValues[i] : "";
                item.name = gradeNames[i];
                gradeItems.add(item);
            }
            ArrayList<SubjectItem> subjectItems = new ArrayList<>();
            for (int i = 0; i < subjectNames.length; i++) {
                subjectItems.add(new SubjectItem(i < subjectValues.length ? "" + subjectValues[i] : "", subjectNames[i]));
            }
            // The temp fields start out equal to the committed filter, so onConfirm sees no change
            // unless a pick differs.
            tempGradeName = gradeName;
            tempGradeIndex = gradeIndex;
            tempGradeValue = grade;
            tempSubjectName = subjectName;
            tempSubjectIndex = subjectIndex;
            tempSubjectValue = subject;
            if (inflater == null) {
                inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            // The committed gradeIndex and subjectIndex are passed so the popup opens on the
            // current picks.
            filterPopup = new CourseSelectPopup(inflater.inflate(R.layout.popup_course_select, null), getActivity(),
                    gradeItems, subjectItems, gradeIndex, subjectIndex);
            filterPopup.setSelectListener(this);
            filterPopup.setFocusable(true);
            // As with the sort popup, the background lets an outside touch dismiss it.
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAsDropDown(subjectLayout);
            filterPopup.setBackgroundDrawable(new ColorDrawable(0));
            break;

        default:
            break;
        }
    }

    /**
     * With sortLabel true, the sort label is reset to defaultText in grey. Otherwise the filter
     * label shows "subject grade", e.g. "数学 高一". With one part empty it gets a leading or trailing
     * space, and with both empty it falls back to "全部年级学科".
     */
    final void updateFilterLabel(Boolean sortLabel, String defaultText, String subjectName, String gradeName) {
        if (sortLabel) {
            this.sortText.setText(defaultText);
            this.sortText.setTextColor(this.getResources().getColor(R.color.bt_text_color));
            sortArrow.setBackgroundResource(R.drawable.bd_gray_arrow_icon);
        } else {
            String filterText = "";
            if (!"".equals(subjectName) || !"".equals(gradeName)) {
                filterText = subjectName + " " + gradeName;
            }
            // After a commit the filter bar returns to grey text and a grey arrow.
            this.subjectFilterText.setTextColor(this.getResources().getColor(R.color.bt_text_color));
            subjectArrow.setBackgroundResource(R.drawable.bd_gray_arrow_icon);
            this.subjectFilterText.setText(filterText);
            if (subjectName.length() == 0 && gradeName.length() == 0) {
                this.subjectFilterText.setText("全部年级学科");
            }
        }
    }

    /**
     * SelectListener callback from the filter popup; if filterPopup is already null, nothing
     * happens.
     */
    @Override
    public final void onConfirm() {
        if (this.filterPopup != null) {
            // Only a changed index commits and reloads: picking 高一 (index 2) over 全部 (index 12)
            // reloads, while re-picking 全部 does not. The popup is dismissed and cleared in either
            // case.
            if (tempGradeIndex != gradeIndex || tempSubjectIndex != subjectIndex) {
                gradeName = tempGradeName;
                gradeIndex = tempGradeIndex;
                grade = tempGradeValue;
                subjectName = tempSubjectName;
                subjectIndex = tempSubjectIndex;
                subject = tempSubjectValue;
                updateFilterLabel(false, "", subjectName, gradeName);
                reloadFirstPage();
            }
            filterPopup.dismiss();
            filterPopup = null;
        }
    }

    /**
     * Records a subject pick in the temp fields only. 全部 is stored as an empty name so the label
     * falls back, while its value and index are kept as given.
     */
    @Override
    public final void onSubjectSelected(String subjectName, int subjectIndex, String subjectValue) {
        if ("全部".equals(subjectName)) {
            this.tempSubjectName = "";
        } else {
            this.tempSubjectName = subjectName;
        }
        this.tempSubjectValue = subjectValue;
        this.tempSubjectIndex = subjectIndex;
    }

    /**
     * Same as onSubjectSelected, but for the grade: 全部 becomes an empty name, and the index and
     * value are stored unchanged.
     */
    @Override
    public final void onGradeSelected(String gradeName, int gradeIndex, String gradeValue) {
        if ("全部".equals(gradeName)) {
            this.tempGradeName = "";
        } else {
            this.tempGradeName = gradeName;
        }
        this.tempGradeIndex = gradeIndex;
        this.tempGradeValue = gradeValue;
    }
}
