/*
 * Lists videos of one content type from a local cursor, then asks the server for the same list.
 * createContentView reads the type (and a chapter id for type 1), calls VideoDbDao.deleteByType
 * for that type and picks the list-state mode. loadData starts the loader, and onLoadFinished
 * wraps the delivered cursor in a VideoCursorAdapter before calling VideoApi.loadVideos. The API
 * result only drives the empty and error states here.
 */
package com.calsazo.tutor.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.VideoCursorAdapter;
import com.calsazo.tutor.data.VideoDbDao;
import com.calsazo.tutor.loader.VideoCursorLoader;
import com.calsazo.tutor.model.VideoListModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.VideoApi;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.widget.FrameFragment;

public class VideoFragment extends FrameFragment implements LoaderCallbacks, View.OnClickListener, ApiListener {

  private VideoCursorLoader cursorLoader = null;
  private VideoCursorAdapter cursorAdapter = null;

  private PullToRefreshListView listView;
  private ListStateHelper listHelper;
  /**
   * Row view ids handed to VideoCursorAdapter together with VideoCursorLoader.PROJECTION.
   */
  int[] itemIds = {R.id.video_item_title, R.id.video_item_duration, R.id.video_item_chapter, R.id.video_item_download, R.id.video_item_downloading_bar, R.id.video_item_downloading_text};
  private static final int LOADER_ID = 16;
  /**
   * 0 unless the arguments say otherwise; it selects the header text, the loader, the deleted rows
   * and the list-state mode.
   */
  private int contentType = 0;
  /**
   * Stays -1 unless contentType is 1 and the arguments carry a chapter id.
   */
  private long chapterId = -1;

  @Override public void onLoadFinished(Loader loader, Object data) {
    final Cursor cursor = (Cursor) data;
    // A new adapter is built for every delivered cursor; contentType values other than 0 and 1 get
    // no header text.
    cursorAdapter = new VideoCursorAdapter(getActivity(), cursor, VideoCursorLoader.PROJECTION, itemIds);
    if (contentType == 1) {
      cursorAdapter.setHeaderText(R.string.video_type_header_hot);
    } else if (contentType == 0) {
      cursorAdapter.setHeaderText(R.string.video_type_header_default);
    }
    listView.setAdapter(cursorAdapter);
    // The server request is started from here rather than from loadData, so it runs once for each
    // cursor the loader delivers.
    VideoApi videoApi = new VideoApi(getActivity());
    videoApi.setListener(this);
    videoApi.loadVideos(chapterId, contentType);
  }

  public static VideoFragment newInstance(long chapterId) {
    VideoFragment fragment = new VideoFragment();
    Bundle args = new Bundle();
    // bg_type is always 1 here, so instances made by newInstance always read the chapter id.
    args.putInt("bg_type", 1);
    args.putLong("chapter_id", chapterId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_video_list, null);
    listView = (PullToRefreshListView) root.findViewById(R.id.video_list);

    if (getArguments() != null) {
      Bundle bundle = getArguments();
      contentType = bundle.getInt("bg_type");
      if (contentType == 1) {
        chapterId = bundle.getLong("chapter_id");
      }
      // Pull gestures are disabled only when arguments exist; without arguments the layout's own
      // mode stays.
      listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
    // Stored rows of this content type are removed each time the content view is created.
    VideoDbDao.deleteByType(getActivity(), contentType);

    if (contentType == 1) {
      listHelper = new ListStateHelper(listView, this.getActivity(), ListStateHelper.MODE_CHAPTER);
    } else {
      listHelper = new ListStateHelper(listView, this.getActivity(), ListStateHelper.MODE_LIST);
    }
    listHelper.setState(ListStateHelper.STATE_CONTENT);

    return root;
  }

  @Override protected final void loadData() {
    // initLoader reuses an existing loader with LOADER_ID; otherwise onCreateLoader builds one for
    // the current contentType.
    getLoaderManager().initLoader(LOADER_ID, null, this);
  }

  @Override public final void onResumeView() {

  }

  @Override public void onClick(View v) {

  }

  @Override
  public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
    cursorLoader = new VideoCursorLoader(getActivity().getApplicationContext(), contentType);
    return cursorLoader;
  }

  @Override
  public void onLoaderReset(Loader loader) {
    cursorAdapter.swapCursor(null);
  }

  @Override public final void onSuccess(Object result) {
    if (result instanceof VideoListModel) {
      VideoListModel videoListModel = (VideoListModel) result;
      // A non-empty result leaves the state unchanged; a null or empty list switches to the empty
      // state.
      if (videoListModel.result == null || videoListModel.result.size() <= 0) {
        listHelper.setState(ListStateHelper.STATE_EMPTY);
      }
    }
  }

  @Override public final void onFailure(Object reason) {
    listHelper.setState(ListStateHelper.STATE_ERROR);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    getLoaderManager().destroyLoader(LOADER_ID);
  }
}
