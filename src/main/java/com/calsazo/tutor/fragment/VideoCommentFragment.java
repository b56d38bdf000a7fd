/*
 * Shows paged comments for one special, identified by the specialId argument, in a pull-to-refresh
 * list. onCreateView reads the argument, registers with EventBus, wires the list and asks
 * CommentRequest for page 1 with 10 items; the results come back through this fragment's onSuccess
 * or onFailure. The pageIndex field is the next page to request: it is set to 1 on view creation
 * and on each CommentRefreshEvent, and it is advanced only when a response is applied to the
 * adapter.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.CommentAdapter;
import com.calsazo.tutor.event.CommentRefreshEvent;
import com.calsazo.tutor.model.SpecialCommentListMode;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.CommentRequest;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

public class VideoCommentFragment extends Fragment implements AdapterView.OnItemClickListener, ApiListener {

  int[] itemIds;
  private PullToRefreshListView listView;
  private CommentAdapter adapter;
  private boolean isLoading = false;
  private ListStateHelper listHelper;
  private int startPage = 1;
  private int pageSize = 2;
  private String emptyText = "";

  public String[] columnNames = { "_id", "postId", "postContent", "postCreateTime",
      "videoId", "userAvatar", "userGender", "userName",
      "userId" };

  /**
   * Static, so it holds the time of the latest onCreateView across all instances of this fragment.
   */
  public static long viewCreateTime = 0L;
  String specialId;
  /**
   * Next page to request; while it is 1, the next response replaces the list instead of appending
   * to it.
   */
  int pageIndex;

  public VideoCommentFragment() {
    itemIds = new int[] {
        R.id.comment_content_data,
        R.id.comment_info_data,
        R.id.comment_avatar_data,
        R.id.comment_avatar_gender,
        R.id.comment_avatar_imageview
    };
  }

  /**
   * The id travels in the arguments Bundle, so onCreateView can read it back when the fragment is
   * recreated.
   */
  public static VideoCommentFragment newInstance(String specialId) {
    VideoCommentFragment fragment = new VideoCommentFragment();
    Bundle args = new Bundle();
    args.putString("specialId", specialId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    viewCreateTime = System.currentTimeMillis();
    Logger.e("VideoCommentFragment", "onCreateView() " + viewCreateTime);
    View view = inflater.inflate(R.layout.fragment_video_comment, null);
    Bundle bundle = getArguments();
    if (bundle != null) {
      specialId = bundle.getString("specialId");
    }
    // Without an id there is nothing to load, so a toast is shown and the hosting activity is
    // finished; the inflated view is still returned.
    if (TextUtils.isEmpty(specialId)) {
      ViewUtils.showToast((Context) this.getActivity(), "specialId null");
      this.getActivity().finish();
    } else {
      adapter = new CommentAdapter(getActivity());
      // Paired with the unregister call in onDestroy.
      EventBus.getDefault().register(this);
      listView = (PullToRefreshListView) view.findViewById(R.id.video_list);

      listHelper = new ListStateHelper(listView, this.getActivity(), ListStateHelper.TYPE_NORMAL);
      listHelper.setState(ListStateHelper.STATE_CONTENT);

      listView.setOnRefreshListener(new VideoCommentRefreshListener(this));

      listView.setMode(PullToRefreshBase.Mode.BOTH);

      adapter = new CommentAdapter(this.getActivity());
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);

      pageIndex=1;
      // The page size is fixed at 10 here and in the refresh event, and both values are sent as
      // strings.
      loadComments(specialId, pageIndex+"", 10+"");
    }
    return view;
  }

  /**
   * Delivered by EventBus on the main thread; restarting from page 1 makes the next response
   * replace the current comments.
   */
  public void onEventMainThread(CommentRefreshEvent event){
    pageIndex=1;
    loadComments(specialId, pageIndex+"", 10+"");
  }

  /**
   * The String pageIndex parameter shadows the int field. Each call builds a new request with this
   * fragment as its listener and marks loading.
   */
  final void loadComments(String specialId, String pageIndex, String pageSize) {
    CommentRequest commentRequest = new CommentRequest(this.getActivity());
    commentRequest.setListener(this);
    isLoading = true;
    commentRequest.loadComments(specialId, pageIndex, pageSize);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

  @Override public void onStop() {
    super.onStop();
  }

  @Override public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public final void onSuccess(Object object) {
    // The pull indicator is stopped before the result type is checked, so any success ends the
    // refresh animation.
    listView.onRefreshComplete();
    if (object instanceof SpecialCommentListMode) {
      SpecialCommentListMode result= (SpecialCommentListMode) object;
      if(result==null||result.result==null){
        return ;
      }
      // Page 1 replaces the adapter data, and an empty page 1 shows the empty state and leaves
      // pageIndex at 1; later pages are appended. For example, page 1 with items sets the data and
      // pageIndex becomes 2, and the next response is appended and makes it 3.
      if(1==pageIndex){
        if (result == null || result.result == null || result.result.size() == 0) {
          listHelper.setState(ListStateHelper.STATE_EMPTY);
        } else {
          if (adapter != null) {
            adapter.setData(result.result);
            listView.setAdapter(adapter);
            pageIndex++;
          }
        }
      }else {
        if (adapter != null) {
          adapter.appendData(result.result);
          adapter.notifyDataSetChanged();
          pageIndex++;
        }
      }

    }
  }

  @Override public final void onFailure(Object reason) {
    // The refresh indicator is stopped only when a request was marked as loading; the error state
    // is shown in every case.
    if (this.isLoading) {
      listView.onRefreshComplete();
      isLoading = false;
    }
    listHelper.setState(ListStateHelper.STATE_ERROR);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }
}
