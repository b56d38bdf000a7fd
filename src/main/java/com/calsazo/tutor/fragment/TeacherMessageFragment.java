/*
 * Shows one teacher's message board, or the replies under one message, in a pull-to-refresh list,
 * and posts new messages through an input bar. `newInstance` stores the teacher id, parent message
 * id and floor as arguments. `createContentView` binds the views, and `loadData` then reads the
 * arguments, picks the mode and sets up the state helper and input view before it requests the
 * first page. Every `TeacherRequest` reports back to `onSuccess` or `onFailure`, which branch on
 * the model type to fill, extend or reload the shared adapter. A successful post reloads the list
 * and broadcasts a `MessageAddRemoveEvent` on the default `EventBus`.
 */
package com.calsazo.tutor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.TeacherMessageAdapter;
import com.calsazo.tutor.model.MessageAddFailedModel;
import com.calsazo.tutor.model.MessageAddModel;
import com.calsazo.tutor.model.MessageAddRemoveEvent;
import com.calsazo.tutor.model.MessageListFristPage;
import com.calsazo.tutor.model.MessageListNextPage;
import com.calsazo.tutor.model.MessageReplyListFristPage;
import com.calsazo.tutor.model.MessageReplyListNextPage;
import com.calsazo.tutor.model.TeacherMessageListItem;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.InputCallback;
import com.calsazo.tutor.widget.InputView;
import com.calsazo.tutor.widget.NoScrollListView;
import com.calsazo.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Feed-like fragment containing teacher's message long scroll lists and reply posting functions
 */
public class TeacherMessageFragment extends FrameFragment implements ApiListener, InputCallback {
	/**
	 * layout uis
	 */
	PullToRefreshListView listView;
	/**
	 * Main list adapter, built on the first successful first-page response and then reused; later
	 * first pages clear and refill it, and next pages prepend to it.
	 */
	TeacherMessageAdapter adapter;

	/**
	 * header bar
	 */
	RelativeLayout messageHeader;
	/**
	 * Label and arrow inside `messageHeader`; `updateFooterHint` switches them between the
	 * pull-for-more text with the arrow shown and the end-of-content text with the arrow hidden.
	 */
	private TextView 				headerText;
	private ImageView 				headerArrow;

	/**
	 * faq layout
	 */
	private LinearLayout faqLayout;
	private TextView faqTextQuestion, faqTextTrends;

	/**
	 * reply to reply layout
	 */
	private RelativeLayout 	replyLayout;
	/**
	 * In reply mode this list holds exactly one item, the top message whose replies fill
	 * `listView`.
	 */
	private NoScrollListView replyList;

	private InputView inputView;

	RelativeLayout inputContainer;
	/**
	 * Filled from the arguments in `loadData`; an empty `parentId` puts the fragment in
	 * teacher-message mode, and any other value puts it in reply mode.
	 */
	String teacherId = "", parentId = "";

	private ListStateHelper<PullToRefreshListView> refreshHelper;

	Activity activity;

	private int parentFloor = 1;

	/**
	 * Keys must match the ones `loadData` reads; pass an empty or null `parentId` to get the
	 * teacher's message list rather than one message's replies.
	 */
	public static TeacherMessageFragment newInstance(String teacherId, String parentId, int parentFloor){
		TeacherMessageFragment fragment = new TeacherMessageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("teacher_id", teacherId);
		bundle.putString("teacher_message_parent_id", parentId);
		bundle.putInt("teacher_message_parent_floor", parentFloor);
		fragment.setArguments(bundle);
		return fragment;
	}


	/**
	 * Only binds views and listeners; `loadData` uses these fields, so this must run first.
	 */
	@Override
	protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_content_teacher_info_comment, null);

		listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		messageHeader = (RelativeLayout) rootView.findViewById(R.id.layout_header_message);
		headerText = (TextView) messageHeader.findViewById(R.id.header_text);
		headerArrow = (ImageView) messageHeader.findViewById(R.id.header_arrow);

		// faq layout
		faqLayout = (LinearLayout) rootView.findViewById(R.id.layout_teacher_message_faq);
		faqTextQuestion = (TextView) faqLayout.findViewById(R.id.text_teacher_message_faq_question);
		faqTextTrends = (TextView) faqLayout.findViewById(R.id.text_teacher_message_faq_trends);

		// reply layout
		replyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_teacher_message_reply);
		replyList = (NoScrollListView) replyLayout.findViewById(R.id.list_teacher_message_reply);

		activity = getActivity();
		faqLayout.setOnClickListener(new TeacherMessageHelpClickListener(this));
		listView.setOnRefreshListener(new TeacherMessageRefreshListener(this));
		listView.setOnPullEventListener(new TeacherMessageStateListener(this));
		// Pulling is enabled from the start (top) only, so `PULL_FROM_START` is the one pull
		// gesture the refresh listener gets.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		inputContainer = (RelativeLayout) rootView.findViewById(R.id.layout_input);

		return rootView;
	}

	/**
	 * Reads the arguments, chooses the mode, and creates `refreshHelper` and `inputView`;
	 * `loadMessages` and `onSuccess` rely on all of these, so they are set before the first
	 * request.
	 */
	@Override
	protected final void loadData() {

		Bundle args = getArguments();
		// fetch teacher id
		if(args != null) {
			teacherId = args.getString("teacher_id");
			parentId = args.getString("teacher_message_parent_id");
			parentFloor = args.getInt("teacher_message_parent_floor");
		}

		// Without a teacher id the host activity is finished and nothing else is set up, so no
		// request is ever sent.
		if(args == null || TextUtils.isEmpty(teacherId)){
			ViewUtils.showToast(getActivity(), "未能获取到老师信息");
			getActivity().finish();
			return;
		}

		if(TextUtils.isEmpty(parentId)) {

			mode = MODE_TEACHER_MESSAGE;
			refreshHelper = new ListStateHelper<PullToRefreshListView>(listView, getActivity(), ListStateHelper.TYPE_TEACHER_MESSAGE);
			refreshHelper.setState(ListStateHelper.STATE_LOADING);

			// The input view is given the list and a key made by joining `teacherId` and
			// `parentId`; it is the same in both modes apart from the string argument.
			inputView = new InputView(getActivity(), inputContainer, "5", listView, teacherId + parentId);
			inputView.setHintAndButtonText("我来说两句...", "发布");

			replyLayout.setVisibility(View.GONE);
			messageHeader.setVisibility(View.GONE);

		} else {

			mode = MODE_MESSAGE_REPLY;
			refreshHelper = new ListStateHelper<PullToRefreshListView>(listView, getActivity(), ListStateHelper.TYPE_MESSAGE_REPLY);
			refreshHelper.setState(ListStateHelper.STATE_LOADING);

			inputView = new InputView(getActivity(), inputContainer, "6", listView, teacherId + parentId);
			inputView.setHintAndButtonText("我来说两句...", "发布");

			faqLayout.setVisibility(View.GONE);
			replyLayout.setVisibility(View.VISIBLE);

			messageHeader.setVisibility(View.VISIBLE);
		}
		// Registers this fragment so typed text reaches `onInput`, which posts the message.
		inputView.setInputCallback(this);
		

		// First load: `isRefresh` is true, so the first page is requested; the version is null,
		// and the load-more flag is false.
		loadMessages(true, teacherId, parentId, null, false);
	}

	@Override
	public final void onResumeView() {
		return;
	}

	private static final int MODE_TEACHER_MESSAGE = 0;
	private static final int MODE_MESSAGE_REPLY = 1;
	/**
	 * Default only; `loadData` always sets it before any request, and `loadMessages` branches on
	 * it.
	 */
	int mode = MODE_TEACHER_MESSAGE;

	/**
	 * load either teacher messages or the replies of one message
	 */
	public final void loadMessages(boolean isRefresh, String teacherId, String messageId, String version, boolean isLoadMore) {

		// When offline, no request is sent; the list goes to the error state, which needs
		// `refreshHelper` from `loadData`.
		if(!NetworkUtils.isNetworkAvailable(getActivity())){

			ViewUtils.showToast(getActivity(), "没有网络了，检查一下吧！");
			refreshHelper.setState(ListStateHelper.STATE_ERROR);

		} else {

			// A new request is made on each call. `isRefresh` true asks for the first page and
			// passes `isLoadMore` through; false asks for the page after `version`.
			TeacherRequest request = new TeacherRequest(getActivity());
			request.setListener(this);
			if(mode == MODE_TEACHER_MESSAGE) {
				if(isRefresh){
					request.loadTeacherMessages(teacherId, isLoadMore);
				} else {
					request.loadMoreTeacherMessages(teacherId, version);
				}
			}
			else if(mode == MODE_MESSAGE_REPLY){
				if(isRefresh) {
					request.loadMessageReplies(teacherId, messageId, isLoadMore);
				} else {
					request.loadMoreMessageReplies(teacherId, messageId, version);
				}
			}
		}
	}

	@Override
	public final void onSuccess(Object model) {

		// If the fragment has lost its activity, the error is reported and the method returns
		// before any view is touched.
		if(getActivity() == null){
			MobclickAgent.reportError(EDUApplication.getInstance(), "TeacherMessageFragment onSuccess getActivity() null");	
			return;
		}

		// Completes the pull and shows content before the model is inspected, so a response with a
		// nonzero status or an empty result still leaves the content state.
		listView.onRefreshComplete();
		refreshHelper.setState(ListStateHelper.STATE_CONTENT);

		if(model == null)
			return;

		if(model instanceof MessageListFristPage) {

			MessageListFristPage page = (MessageListFristPage) model;

			if(page == null) {
				messageHeader.setVisibility(View.GONE);
				return;
			}

			// A nonzero status means the server rejected the call; its message is toasted when
			// present and the list is left as it was.
			if(page.status != 0){
				if(!TextUtils.isEmpty(page.msg))
					ViewUtils.showToast(getActivity(), page.msg);
				return;
			}

			if(page.result == null) {
				messageHeader.setVisibility(View.GONE);
				return;
			}

			// The FAQ row is shown whenever a message list arrives, even an empty one, and its
			// click listener is replaced with the FAQ-link listener.
			if(page.result.messages != null) {
				faqLayout.setVisibility(View.VISIBLE);
				faqTextTrends.setText("FAQ icon 如何向老师提问?如何查看老师动态？");
				faqTextTrends.setText("如何向老师提问?如何查看老师动态？");
				faqLayout.setOnClickListener(new TeacherMessageFaqLinkClickListener(TeacherMessageFragment.this));
			} else
				faqLayout.setVisibility(View.GONE);

			if(page.result.messages != null) {

				// The adapter is created once; later first pages clear it and refill it in place
				// so the list keeps the same adapter.
				if(adapter == null) {
					adapter = new TeacherMessageAdapter(getActivity(), MODE_TEACHER_MESSAGE, true);
					adapter.replaceMessages(page.result.messages);
					listView.setAdapter(adapter);
				} else {
					adapter.clearMessages();
					adapter.getMessages().addAll(page.result.messages);
					adapter.notifyDataSetChanged();
				}
				// A full page of 10 or more messages implies older ones may exist, so the
				// pull-for-more hint is shown; 9 or fewer show the end-of-content text.
				updateFooterHint(page.result.messages.size() >= 10);

				// The scroll is posted so it runs after the list has laid out the new items.
				if(page.isPostMessageInThisActivity)
					listView.post(new TeacherMessageScrollTask(TeacherMessageFragment.this));
			}

			// The header row appears only when at least one message is listed.
			if(page.result.messages == null || page.result.messages.size() == 0) {
				messageHeader.setVisibility(View.GONE);
			} else {
				messageHeader.setVisibility(View.VISIBLE);
			}

		} else if(model instanceof MessageListNextPage){

			MessageListNextPage page = (MessageListNextPage) model;

			if(page == null)
				return;

			if(page.status != 0){
				if(!TextUtils.isEmpty(page.msg))
					ViewUtils.showToast(getActivity(), page.msg);
				return;
			}

			if(page.result == null) {
				return;
			}

			int size = page.result.size();

			// insert the older page at the top, keeping its order
			if(size > 0){
				// Adding each item to the front, last item first, keeps server order: for a result
				// [a, b, c] the list becomes [a, b, c, old…]. This expects `adapter` to exist from
				// an earlier first page.
				for(int i = 0; i < size; i++){
					adapter.getMessages().addFirst(page.result.get(size - i - 1));
				}
				adapter.notifyDataSetChanged();
			}
			updateFooterHint(size >= 10);

		} else if(model instanceof MessageReplyListFristPage) {

			MessageReplyListFristPage page = (MessageReplyListFristPage) model;

			if(page == null) {
				messageHeader.setVisibility(View.GONE);
				return;
			}

			if(page.status != 0){
				if(!TextUtils.isEmpty(page.msg))
					ViewUtils.showToast(getActivity(), page.msg);
				return;
			}

			if(page.result == null) {
				messageHeader.setVisibility(View.GONE);
				return;
			}

			// The parent message goes into its own single-item adapter above the replies, with a
			// touch listener added to that list.
			if(page.result.topMessage != null) {

				TeacherMessageAdapter replyAdapter = new TeacherMessageAdapter(getActivity(), MODE_MESSAGE_REPLY, true, false, false);
				ArrayList<TeacherMessageListItem> messages = new ArrayList<TeacherMessageListItem>();
				messages.add(page.result.topMessage);
				replyAdapter.replaceMessages(messages);

				replyList.setAdapter(replyAdapter);
				replyList.setOnTouchListener(new TeacherMessageTouchListener(TeacherMessageFragment.this));
			}

			if(page.result.messages != null) {

				// As in teacher mode, the adapter is created once and then cleared and refilled on
				// later first pages.
				if(adapter == null) {
					adapter = new TeacherMessageAdapter(getActivity(), MODE_MESSAGE_REPLY, false);
					adapter.replaceMessages(page.result.messages);
					listView.setAdapter(adapter);
				} else {
					adapter.clearMessages();
					adapter.getMessages().addAll(page.result.messages);
					adapter.notifyDataSetChanged();
				}
				if(page.isPostMessageInThisActivity)
					listView.post(new TeacherMessageReplyScrollTask(TeacherMessageFragment.this));

				// 下拉加载更多
				updateFooterHint(page.result.messages.size() >= 10 ? true : false);
			}

			// As in teacher mode, the header shows only when at least one reply is listed.
			if(page.result.messages == null || page.result.messages.size() == 0) {
				messageHeader.setVisibility(View.GONE);
			} else {
				messageHeader.setVisibility(View.VISIBLE);
			}

		} else if(model instanceof MessageReplyListNextPage){

			MessageReplyListNextPage page = (MessageReplyListNextPage) model;
			if(page == null)
				return;

			if(page.status != 0){
				if(!TextUtils.isEmpty(page.msg))
					ViewUtils.showToast(getActivity(), page.msg);
				return;
			}

			if(page.result == null) {
				return;
			}

			int size = page.result.size();

			// insert the older page at the top, keeping its order
			if(size > 0){
				// Same front insertion as the message next page: [a, b, c] is added as a, b, c
				// ahead of the replies already shown.
				for(int i = 0; i < size; i++){
					adapter.getMessages().addFirst(page.result.get(size - i - 1));
				}
				adapter.notifyDataSetChanged();
			}
			updateFooterHint(size >= 10 ? true : false);

		} else if(model instanceof MessageAddModel) {

			// load latest reply
			inputView.reset(true);
			// A successful post resets the input with true and reloads the first page with the
			// load-more flag set.
			reloadMessages(true);

			// Broadcast so subscribers such as `TeacherMessageListFragment` reload their own
			// message preview.
			MessageAddRemoveEvent event = new MessageAddRemoveEvent(false, true, teacherId);
			EventBus.getDefault().post(event);

		}
	}

	@Override
	public final void onFailure(Object reason) {

		// Any failure ends the pull and shows the error state.
		listView.onRefreshComplete();
		refreshHelper.setState(ListStateHelper.STATE_ERROR);

		// Only a failed post resets the input view, and it passes false.
		if(reason instanceof MessageAddFailedModel)
			inputView.reset(false);
	}

	/**
	 * modify footer text/visibility
	 * @param loadMore whether more pages can be pulled in
	 */
	private void updateFooterHint(boolean loadMore){
		// Takes true when the last page was full (10 or more items).
		if(loadMore){
			headerText.setText("下拉查看更多");
			headerArrow.setVisibility(View.VISIBLE);
		} else {
			headerText.setText("以下是全部内容");
			headerArrow.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reloads the first page in the current mode, passing `replyUpdate` through as the load-more
	 * flag.
	 */
	public final void reloadMessages(boolean replyUpdate) {

		loadMessages(true, teacherId, parentId, null, replyUpdate);

	}


	@Override
	public final void onInput(String content) {
		// Posts under `parentId`, which is empty in teacher-message mode; the result comes back as
		// `MessageAddModel` or `MessageAddFailedModel`.
		TeacherRequest request = new TeacherRequest(getActivity());
		request.setListener(this);
		request.addMessage(teacherId, content, parentId);
	}
}
