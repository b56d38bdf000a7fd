/*
 * Shows the teachers followed by one student inside the friend detail screen. createContentView
 * reads the student id stored by newInstance and adds a TeacherFragment to the activity's
 * friendDetailSubFragmentGroup container, registering this fragment as its data source. The child
 * fragment then calls the TeacherListCallback methods to get a list state helper and to request
 * pages. Each request builds a new TeacherRequest for the stored studentId with the child fragment
 * as listener, so results go straight to it rather than here.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.TeacherListAdapter;
import com.calsazo.tutor.event.TeacherListEvent;
import com.calsazo.tutor.model.TeacherListModel;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.util.ResultCallback;
import com.calsazo.tutor.widget.FrameFragment;

public class FriendFollowedTeacherFragment extends FrameFragment implements TeacherListCallback {

    private TeacherFragment teacherFragment;
    private Context context;
    private String studentId;

    public static FriendFollowedTeacherFragment newInstance(String id) {
        FriendFollowedTeacherFragment fragment = new FriendFollowedTeacherFragment();
        Bundle bundle = new Bundle();
        // The "studentId" key is read back in createContentView.
        bundle.putString("studentId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_product_teacher_layout, null);

        context = getActivity();
        // Without arguments studentId stays null, and it is sent as null in every request.
        if(getArguments() != null) {
            studentId = getArguments().getString("studentId");
        }

        teacherFragment = TeacherFragment.newInstance(6);
        teacherFragment.setDataSource(this);

        // The child is added only while the activity exists and is not finishing;
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved.
        if(getActivity()!=null && !getActivity().isFinishing()){
            FragmentManager fm = getActivity().getSupportFragmentManager();

            fm.beginTransaction()
                    .add(R.id.friendDetailSubFragmentGroup,teacherFragment).commitAllowingStateLoss();
        }

        return view;
    }

    @Override
    protected final void loadData() {
    }

    @Override
    public final void onResumeView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final ResultCallback createLoader(PullToRefreshListView view) {

        ListStateHelper listStateHelper = new ListStateHelper(view, context, ListStateHelper.TYPE_NORMAL);
        // Mode.BOTH enables both pull-down refresh and pull-up loading on the list.
        view.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);

        return listStateHelper;
    }

    @Override
    public final void showModel(TeacherListModel model) {
    }

    @Override
    public final void showList(TeacherListAdapter adapter, TeacherListEvent event) {
    }

    @Override
    public final void setRefreshing(boolean refreshing) {
        // The refreshing flag is ignored; every call asks for page 1 with the first argument true.
        TeacherRequest teacherRequest = new TeacherRequest(context);
        teacherRequest.setListener(teacherFragment);
        teacherRequest.requestTeachers(true,1, studentId);
    }

    @Override
    public final void setLoadingState(int Page) {
        // Asks for the given page with the first argument false, unlike the refresh path.
        TeacherRequest teacherRequest = new TeacherRequest(context);
        teacherRequest.setListener(teacherFragment);
        teacherRequest.requestTeachers(false,Page, studentId);
    }

}
