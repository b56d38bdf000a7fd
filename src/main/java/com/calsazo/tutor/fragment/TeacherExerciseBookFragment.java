/*
 * Shows a paged, pull-to-refresh list of exercise sets, fed by one of two requests. If a teacher
 * id came in the arguments, it pages through that teacher's exercises with CourseWareApi;
 * otherwise it pages through the bought list with AudioBuyRequest. createContentView reads the
 * arguments and the stored VIP type to choose the list helper style and the adapter mode. loadData
 * requests page 1 and subscribes to EventBus. Both request kinds answer through onSuccess and
 * onFailure, which merge each page into the adapter and advance pageNo, while purchase and
 * evaluation events patch rows already shown.
 */
package com.calsazo.tutor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.ExerciseSetAdapter;
import com.calsazo.tutor.event.EvaluateModifiedEvent;
import com.calsazo.tutor.event.PurchaseEvent;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.AudioBuyRequest;
import com.calsazo.tutor.request.CourseWareApi;
import com.calsazo.tutor.model.BdExerciseBookItem;
import com.calsazo.tutor.model.ExerciseBookListInMemberTimeResult;
import com.calsazo.tutor.model.ExercisesListModel;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.widget.FrameFragment;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class TeacherExerciseBookFragment extends FrameFragment implements ApiListener {

    /**
     * An empty id, or a null one from a missing "teacher_id" argument, makes loadPage take the
     * bought-list branch, since TextUtils.isEmpty treats null as empty.
     */
    private String teacherId = "";

    PullToRefreshListView listView = null;

    com.calsazo.tutor.util.ListStateHelper<PullToRefreshListView> listHelper;

    private View rootView;

    /**
     * Only newInstance sets this, and it always sets it to true, so those fragments get the normal
     * helper style and adapter mode 0 whatever the user's role.
     */
    private boolean isTeacherDetail = false;

    /**
     * Page to request next: set to 1 by loadData and incremented once per non-empty page merged in
     * onSuccess.
     */
    int pageNo = 1;

    /**
     * VIP type read from UserPrefs; together with isTeacherDetail it decides between TYPE_NORMAL
     * and TYPE_TEACHER.
     */
    private String role = "0";

    ExerciseSetAdapter adapter;

    /**
     * Cleared whenever any response, success or failure, arrives.
     */
    boolean loading = false;

    public static TeacherExerciseBookFragment newInstance(String id) {
        TeacherExerciseBookFragment fragment = new TeacherExerciseBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teacher_id", id);
        bundle.putBoolean("is_teacher_detail", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bd_practice, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            teacherId = bundle.getString("teacher_id");
            isTeacherDetail = bundle.getBoolean("is_teacher_detail");
        }
        role = UserPrefs.getVipType(getActivity());
        listView = (PullToRefreshListView) rootView.findViewById(R.id.exerciseBookList);
        // For example, role "1" without teacher detail gets TYPE_TEACHER, while role "0" or any
        // teacher-detail instance gets TYPE_NORMAL.
        if ("0".equals(role) || isTeacherDetail) {
            listHelper = new com.calsazo.tutor.util.ListStateHelper<PullToRefreshListView>(listView, getActivity(), ListStateHelper.TYPE_NORMAL);
        } else {
            listHelper = new com.calsazo.tutor.util.ListStateHelper<PullToRefreshListView>(listView, getActivity(), ListStateHelper.TYPE_TEACHER);
        }
        // The loading state stays until onSuccess or onFailure reports a result.
        listHelper.onResult(ListStateHelper.STATE_LOADING);
        listView.setOnRefreshListener(new TeacherExerciseBookRefreshListener(this));
        listView.setOnLastItemVisibleListener(new ExerciseBookNetworkListener(this));
        // BOTH lets the user pull from the top to refresh and from the bottom as well.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        if (isTeacherDetail) {
            // Adapter mode 0 is used for teacher detail and mode 2 for the bought list.
            adapter = new ExerciseSetAdapter(getActivity(), 0);
        } else {
            adapter = new ExerciseSetAdapter(getActivity(), 2);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TeacherExerciseBookItemClickListener(this));
        return rootView;
    }

    @Override
    protected final void loadData() {
        pageNo = 1;
        loadPage(pageNo);
        // Subscription begins only after the first request is sent and is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Receives every event posted to the default bus on the main thread; only PurchaseEvent and
     * EvaluateModifiedEvent are acted on, and the rest are ignored.
     */
    public void onEventMainThread(Object obj) {
        if (obj instanceof PurchaseEvent) {
            if (adapter != null) {
                PurchaseEvent purchaseEvent = (PurchaseEvent) obj;
                ArrayList<BdExerciseBookItem> data = adapter.getData();
                int size = data.size();
                // Stops at the first row whose id matches, so at most one row is marked paid and
                // bought, and the list is redrawn only on a match.
                for (int i = 0; i < size; i++) {
                    if (purchaseEvent.getId().equals(data.get(i).id)) {
                        data.get(i).isPay = true;
                        data.get(i).isBuy = true;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else if (obj instanceof EvaluateModifiedEvent) {
            EvaluateModifiedEvent event = (EvaluateModifiedEvent) obj;
            // Passes the exercise id, evaluation type and comment on to the adapter to update the
            // matching row.
            adapter.updateEvaluation(event.exercisesId, event.type, event.comment);
        }
    }

    @Override
    public final void onResumeView() {
    }

    /**
     * The parameter shadows the field, so callers choose the page explicitly.
     */
    void loadPage(int pageNo) {
        if (!TextUtils.isEmpty(teacherId)) {
            CourseWareApi courseWareApi = new CourseWareApi(getActivity());
            courseWareApi.setListener(this);
            courseWareApi.loadExercises(teacherId, pageNo);
        } else {
            AudioBuyRequest buyRequest = new AudioBuyRequest(getActivity());
            buyRequest.setListener(this);
            buyRequest.loadBoughtList(pageNo);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // The pull indicator is stopped before the result is examined, so it ends even when the
        // result is treated as empty.
        listView.onRefreshComplete();
        loading = false;
        if (result instanceof ExercisesListModel) {
            ExercisesListModel model = (ExercisesListModel) result;
            if (model.result != null) {
                if (model.result != null && model.result.size() != 0) {
                    // Page 1 replaces the current rows, and later pages append. Example: a page-1
                    // reply with 20 items replaces the list and pageNo becomes 2; a reply for page
                    // 2 then adds to the end.
                    if (1 == model.pageNo) {
                        if (adapter.getData() != null) {
                            adapter.getData().clear();
                        }
                        adapter.setData(model.result);
                    } else {
                        adapter.getData().addAll(model.result);
                    }
                    adapter.notifyDataSetChanged();
                    pageNo++;
                } else {
                    // An empty page, even after earlier pages loaded, switches the helper to the
                    // empty state and leaves pageNo unchanged.
                    listHelper.onResult(ListStateHelper.STATE_EMPTY);
                }
            } else {
                listHelper.onResult(ListStateHelper.STATE_EMPTY);
            }
        } else if (result instanceof ExerciseBookListInMemberTimeResult.ExerciseBookListInMemberTimeModel) {
            ExerciseBookListInMemberTimeResult.ExerciseBookListInMemberTimeModel model = (ExerciseBookListInMemberTimeResult.ExerciseBookListInMemberTimeModel) result;
            if (model.data != null) {
                if (model.data != null && model.data.size() != 0) {
                    if (1 == model.pageno) {
                        if (adapter.getData() != null) {
                            adapter.getData().clear();
                        }
                        adapter.setData(model.data);
                    } else {
                        adapter.getData().addAll(model.data);
                    }
                    adapter.notifyDataSetChanged();
                    pageNo++;
                } else {
                    listHelper.onResult(ListStateHelper.STATE_EMPTY);
                }
            } else {
                listHelper.onResult(ListStateHelper.STATE_EMPTY);
            }
        } else {
            // Any other result type is shown as an empty list.
            listHelper.onResult(ListStateHelper.STATE_EMPTY);
        }
    }

    @Override
    public final void onFailure(Object reason) {
        loading = false;
        listView.onRefreshComplete();
        // A failure leaves pageNo unchanged, so retrying requests the same page.
        listHelper.onResult(ListStateHelper.STATE_ERROR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
