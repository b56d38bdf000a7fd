/*
 * Pages through a learn-talk list from CourseWareApi into a pull-to-refresh list and opens
 * InteractionStudyDetailActivity for a tapped item. loadData calls reload, which resets pageNo to
 * 1. onSuccess then builds a new adapter for page 1 or appends to it for later pages, and it
 * advances pageNo only when a page has items. The fragment is its own ApiListener, so both list
 * pages and InteractionStudyMessageUpdate replies arrive in onSuccess, and the latter reloads from
 * page 1. replyToOffer reuses the CourseWareApi built by the last loadPage.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.activity.InteractionStudyDetailActivity;
import com.calsazo.tutor.activity.InteractionStudyListActivity;
import com.calsazo.tutor.adapter.InteractionStudyAdapter;
import com.calsazo.tutor.model.InteractionStudyListItem;
import com.calsazo.tutor.model.InteractionStudyListWhole;
import com.calsazo.tutor.model.InteractionStudyMessageUpdate;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.CourseWareApi;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.widget.FrameFragment;

import java.util.ArrayList;

public class InteractionStudyListFragment extends FrameFragment implements AdapterView.OnItemClickListener, ApiListener {

	private PullToRefreshListView listView;
	private InteractionStudyListActivity listActivity;
	private ListStateHelper<PullToRefreshListView> listState;

    /**
     * Next page to request: it becomes 1 on reload and goes up by one after each non-empty page,
     * so loading pages 1 and 2 leaves it at 3.
     */
    int pageNo;
	private InteractionStudyListWhole studyList = null;

    private InteractionStudyAdapter adapter;
	private CourseWareApi dataLoader;

    public String teacherId;
    public String teacherOfferType;
    public String teacherOfferId;
    public int teacherIdentify;
    public int teacherStar;


	@Override
	protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		View coursewareView = inflater.inflate(R.layout.fragment_share, null);
		
		// The host must be an InteractionStudyListActivity or the cast fails; storing this in
		// listFragment lets the activity call back into the fragment.
		listActivity = (InteractionStudyListActivity) getActivity();
		listActivity.listFragment = this;

		listView = (PullToRefreshListView) coursewareView.findViewById(R.id.share_listview);
		// BOTH enables pull-down and pull-up; InteractionStudyListRefreshListener reacts to them.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listState = new ListStateHelper<PullToRefreshListView>(listView, getActivity());
		listState.setState(ListStateHelper.STATE_LOADING);

		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new InteractionStudyListRefreshListener(this));

		return coursewareView;
	}

    public final void reload() {
        pageNo = 1;
        loadPage("" + pageNo);
    }

    public final void loadPage(String page) {
		dataLoader = new CourseWareApi(getActivity());
		dataLoader.setListener(this);
		dataLoader.loadLearnTalkList(page);
	}

	@Override
	protected final void loadData() {
        reload();
    }

	@Override
	public final void onResumeView() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onSuccess(Object data) {
		// Ends the refresh indicator first, whatever type of reply arrived.
		listView.onRefreshComplete();

        if (data instanceof InteractionStudyListWhole) {
            studyList = (InteractionStudyListWhole) data;
            if (studyList!= null && studyList.result != null) {
                // An empty first page disables pulling and shows the empty state; an empty later
                // page changes nothing and leaves pageNo as it was.
                if (0 == studyList.result.size()) {
                    if (1 == pageNo) {
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                        listState.setState(ListStateHelper.STATE_EMPTY);
                    }
                } else {
                    if (1 == pageNo) {
                        // A new adapter replaces any earlier one, so a reload drops the pages
                        // appended before it.
                        adapter = new InteractionStudyAdapter(getActivity(), studyList.result);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.addItems(studyList.result);
                        adapter.notifyDataSetChanged();
                    }
                    pageNo++;
                }
            }
        } else if (data instanceof InteractionStudyMessageUpdate) {
            reload();
        }
    }

	@Override
	public final void onFailure(Object error) {
		listState.setState(ListStateHelper.STATE_ERROR);
	}

    /**
     * Goes through dataLoader, which only loadPage creates, so a load must have started before
     * this is called.
     */
    public final void replyToOffer(String teacher_id, String teacher_offer_type, String teacher_offer_id) {
        dataLoader.updateLearnTalk(teacher_id, teacher_offer_type, teacher_offer_id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity ctx = getActivity();
        Intent intent = new Intent(ctx, InteractionStudyDetailActivity.class);

        if (adapter == null) {
            return;
        }
        ArrayList<InteractionStudyListItem> items = adapter.getItems();
        if (items == null || items.size() == 0) {
            return;
        }

        // Positions are offset by one: list position 1 maps to item 0.
        InteractionStudyListItem item = items.get(position -1);
        String teacherOfferDesc = item.teacherOfferDesc;
        String teacherOfferTypeStr = item.dialogType;

        // These public fields keep the last tapped item's teacher values after the detail screen
        // opens.
        teacherId = item.teacherId;
        teacherOfferType = item.teacherOfferType;
        teacherOfferId = item.teacherOfferId;
        teacherIdentify = item.teacherIdentify;
        teacherStar = item.teacherStar;

        // An empty dialogType gives type 0; any other value must parse as a decimal int, or
        // parseInt throws NumberFormatException.
        int type = !StringUtils.isEmpty(teacherOfferTypeStr) ?
                Integer.parseInt(teacherOfferTypeStr) : 0;

        intent.putExtra("teacherId", teacherId);
        intent.putExtra("teacherOfferType", teacherOfferType);
        intent.putExtra("teacherOfferId", teacherOfferId);
        intent.putExtra("teacherOfferDesc", teacherOfferDesc);
        intent.putExtra("type", type);
        intent.putExtra("teacherIdentify", teacherIdentify);
        intent.putExtra("teacherStar", teacherStar);
        // Started through the host activity with request code 99, so the result is delivered to
        // that activity's onActivityResult.
        ctx.startActivityForResult(intent, 99);
        ctx.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
