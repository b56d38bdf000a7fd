/*
 * Lists a teacher's exercise sets on the TeacherDetailNewActivity screen, taking the teacher id
 * from that activity. The first page is requested while the view is built, since loadData is
 * empty. Every PurchaseEvent reloads from page 1. onSuccess builds a new adapter when page 1
 * arrives and appends later pages to it, and pageNo advances only when a page has rows.
 */
package com.calsazo.tutor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.TeacherDetailNewActivity;
import com.calsazo.tutor.adapter.ExerciseSetAdapter;
import com.calsazo.tutor.event.PurchaseEvent;
import com.calsazo.tutor.model.ExercisesListModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.CourseWareApi;
import com.calsazo.tutor.widget.FrameFragment;

import de.greenrobot.event.EventBus;

public class TeacherExerciseSetListFragment extends FrameFragment implements ApiListener {

    private PullToRefreshListView listView;

    private com.calsazo.tutor.util.ListStateHelper<PullToRefreshListView> listHelper;

    /**
     * The cast in createContentView requires the host to be a TeacherDetailNewActivity; any other
     * host throws ClassCastException.
     */
    private TeacherDetailNewActivity activity;

    String teacherId;

    private View rootView;

    private int pageSize = 30;
    /**
     * Page to request next: set to 1 before each first-page load and incremented after each
     * non-empty page.
     */
    int pageNo;
    /**
     * Shown only when the first page comes back empty or null, and hidden once it has rows.
     */
    private TextView emptyHint;

    private boolean hasMore = true;

    private ExerciseSetAdapter adapter = null;

    static String TAG = TeacherExerciseSetListFragment.class.getName();

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_teacher_exercises_preview, null);
        activity = (TeacherDetailNewActivity) getActivity();
        teacherId = activity.teacherId;

        emptyHint = (TextView) rootView.findViewById(R.id.no_exercises);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_exercises);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new ExerciseSetListRefreshListener(this));
        listView.setOnLastItemVisibleListener(new ExerciseSetLastItemListener(this));
        listHelper = new com.calsazo.tutor.util.ListStateHelper<PullToRefreshListView>(listView, getActivity());
        // The helper starts in the content state; an empty first page shows emptyHint instead.
        listHelper.onResult(com.calsazo.tutor.util.ListStateHelper.STATE_CONTENT);
        // Registered before the first request is sent, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        pageNo = 1;
        loadPage(teacherId, pageNo);
        return rootView;
    }

    /**
     * Any purchase reloads from page 1, which replaces the adapter so the rows reflect the
     * purchase.
     */
    public void onEventMainThread(PurchaseEvent event) {
        pageNo = 1;
        loadPage(teacherId, pageNo);
    }

    @Override
    protected final void loadData() {

    }

    @Override
    public final void onResumeView() {

    }

    void loadPage(String teacherId, int pageNo) {
        CourseWareApi courseWareApi = new CourseWareApi(activity);
        courseWareApi.setListener(this);
        courseWareApi.loadExercises(teacherId, pageNo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onSuccess(Object result) {
        listView.onRefreshComplete();
        if (result instanceof ExercisesListModel) {
            ExercisesListModel model = (ExercisesListModel) result;
            // Branches on the field pageNo rather than on a page number in the reply.
            if (1 == pageNo) {
                if (model.result != null && model.result.size() > 0) {
                    emptyHint.setVisibility(View.GONE);
                    // A new mode-1 adapter is created on every page-1 result, so a reload drops
                    // all earlier rows.
                    adapter = new ExerciseSetAdapter(activity, 1);
                    adapter.setData(model.result);
                    listView.setAdapter(adapter);
                    pageNo++;
                } else {
                    emptyHint.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty or null later page leaves the list and pageNo as they are, so the next
                // request asks for the same page.
                if (model.result != null && model.result.size() > 0) {
                    adapter.addData(model.result);
                    adapter.notifyDataSetChanged();
                    pageNo++;
                }
            }
        }
    }

    @Override
    public final void onFailure(Object reason) {
        // A failure only stops the pull indicator; no error state or message is shown.
        listView.onRefreshComplete();
    }

}
