/*
 * Rows come from the whole model. If a question is present it takes position 0 and moves every
 * reply index up by one. getView binds both kinds into one layout and shows one of its two header
 * blocks. showConfirmDialog records pendingValue and opens a confirm dialog. onSuccess edits whole
 * in place, marking the question and the reply whose id equals currentValue, then redraws.
 * onFailure clears currentValue and shows a toast.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.SubjectDetailActivity;
import com.calsazo.tutor.fragment.SubjectDetailFragment;
import com.calsazo.tutor.model.AnswerDetailOuterWhole;
import com.calsazo.tutor.model.PostItemNew;
import com.calsazo.tutor.model.ReplyItemNew;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.TimeUtils;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A question thread: row 0 is the question (whole.result.topics[0]), the rows after it are the
 * replies in whole.result.replies. When author is "true" (the asker is looking) and no reply has
 * been adopted yet, each reply by someone else offers "adopt"; adopting asks first and then sends
 * the reply id and its author through MessageSender, with this adapter as the listener.
 */
public final class SubjectDetailAdapter extends BaseAdapter implements ApiListener {
	final SubjectDetailFragment fragment;
	final Activity activity;
	final Context context;
	/**
	 * onSuccess writes is_accept and best_reply_userid straight into this model instead of
	 * reloading it.
	 */
	public final AnswerDetailOuterWhole whole;
	/**
	 * Only the exact string "true" lets adopt buttons appear. Any other value, including null,
	 * hides them all.
	 */
	final String author;
	/** The question's picture, opened by SubjectDetailImageClickListener. */
	String imageUrl;
	/** The reply being adopted once confirmed, and the one whose adoption was sent. */
	String pendingValue;
	/**
	 * onSuccess matches this against reply ids, and onFailure clears it.
	 */
	String currentValue;
	private final LayoutInflater inflater;

	public SubjectDetailAdapter(SubjectDetailFragment fragment, SubjectDetailActivity activity, AnswerDetailOuterWhole whole, String author) {
		this.fragment = fragment;
		this.activity = activity;
		this.context = activity;
		this.whole = whole;
		this.author = author;
		this.inflater = LayoutInflater.from(activity);
		PostItemNew topic = getTopic();
		if (topic != null && topic.topic != null) {
			// This is read once here, so a later change to the question's image_url does not
			// change the picture shown.
			imageUrl = topic.topic.image_url;
		}
	}

	private PostItemNew getTopic() {
		// A null at any step, or an empty topics list, means there is no question row, and
		// getCount then counts only replies.
		if (whole == null || whole.result == null || whole.result.topics == null || whole.result.topics.isEmpty()) {
			return null;
		}
		return whole.result.topics.get(0);
	}

	private int replyCount() {
		if (whole == null || whole.result == null || whole.result.replies == null) {
			return 0;
		}
		return whole.result.replies.size();
	}

	private boolean isAccepted() {
		PostItemNew topic = getTopic();
		// is_accept is a string flag, and only "1" counts as adopted.
		return topic != null && topic.topic != null && "1".equals(topic.topic.is_accept);
	}

	@Override
	public final int getCount() {
		// For example, a question with 3 replies gives 4 rows, and 3 replies with no question give
		// 3 rows.
		return (getTopic() == null ? 0 : 1) + replyCount();
	}

	@Override
	public final Object getItem(int position) {
		if (getTopic() != null) {
			if (position == 0) {
				return getTopic();
			}
			// With a question present, position 1 maps to reply index 0.
			position--;
		}
		return whole.result.replies.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SubjectDetailViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_subject_detail, parent, false);
			holder = new SubjectDetailViewHolder(this, (byte) 0);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.subject_detail_topic_layout);
			holder.icon = (ImageView) convertView.findViewById(R.id.subject_detail_topic_avatar);
			holder.titleText = (TextView) convertView.findViewById(R.id.subject_detail_topic_name);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.subject_detail_topic_time);
			holder.quaternaryText = (TextView) convertView.findViewById(R.id.subject_detail_topic_score);
			holder.secondaryContainer = (RelativeLayout) convertView.findViewById(R.id.subject_detail_reply_layout);
			holder.secondaryIcon = (ImageView) convertView.findViewById(R.id.subject_detail_reply_avatar);
			holder.secondaryTitle = (TextView) convertView.findViewById(R.id.subject_detail_reply_name);
			holder.secondarySubtitle = (TextView) convertView.findViewById(R.id.subject_detail_reply_time);
			holder.badgeContainer = (RelativeLayout) convertView.findViewById(R.id.subject_detail_best_layout);
			holder.badgeIcon = (ImageView) convertView.findViewById(R.id.subject_detail_best_icon);
			holder.tertiaryText = (TextView) convertView.findViewById(R.id.subject_detail_content);
			holder.badgeImage = (ImageView) convertView.findViewById(R.id.subject_detail_photo);
			holder.quinaryText = (TextView) convertView.findViewById(R.id.subject_detail_adopt);
			convertView.setTag(holder);
		} else {
			holder = (SubjectDetailViewHolder) convertView.getTag();
		}
		// getItem decides the row kind: the question is a PostItemNew and anything else is cast to
		// ReplyItemNew.
		Object item = getItem(position);
		if (item instanceof PostItemNew) {
			bindTopic(holder, (PostItemNew) item);
		} else {
			bindReply(holder, (ReplyItemNew) item);
		}
		return convertView;
	}

	private void bindTopic(SubjectDetailViewHolder holder, PostItemNew post) {
		holder.container.setVisibility(View.VISIBLE);
		// Each bind sets both header blocks and the adopt button, so a recycled reply row reused
		// for the question keeps no reply state.
		holder.secondaryContainer.setVisibility(View.GONE);
		holder.quinaryText.setVisibility(View.GONE);
		holder.titleText.setText(post.author == null ? "" : post.author.name);
		if (post.author != null) {
			ImageLoader.getInstance().displayImage(post.author.profile_image_url, holder.icon, EDUApplication.avatarOptions);
		}
		// createtime must hold a decimal number, or Long.parseLong throws while the row is drawn.
		holder.subtitleText.setText(TimeUtils.format(context, Long.parseLong(post.topic.createtime), 1));
		// An empty score shows nothing. Otherwise a score of "20" shows as "20积分".
		holder.quaternaryText.setText(TextUtils.isEmpty(post.topic.score) ? "" : post.topic.score + "积分");
		holder.tertiaryText.setText(post.topic.content);
		if (TextUtils.isEmpty(imageUrl)) {
			holder.badgeImage.setVisibility(View.GONE);
			// Clearing the listener stops a recycled view from opening an earlier picture.
			holder.badgeImage.setOnClickListener(null);
		} else {
			holder.badgeImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(imageUrl, holder.badgeImage, EDUApplication.rgbImageOptions);
			holder.badgeImage.setOnClickListener(new SubjectDetailImageClickListener(this));
		}
	}

	private void bindReply(SubjectDetailViewHolder holder, ReplyItemNew reply) {
		holder.container.setVisibility(View.GONE);
		holder.secondaryContainer.setVisibility(View.VISIBLE);
		holder.secondaryTitle.setText(reply.author == null ? "" : reply.author.name);
		if (reply.author != null) {
			ImageLoader.getInstance().displayImage(reply.author.profile_image_url, holder.secondaryIcon, EDUApplication.avatarOptions);
		}
		holder.secondarySubtitle.setText(TimeUtils.format(context, Long.parseLong(reply.reply.createtime), 1));
		holder.tertiaryText.setText(reply.reply.content);
		boolean best = "1".equals(reply.reply.is_accept);
		// The best badge shows only on a reply whose is_accept is "1".
		holder.badgeContainer.setVisibility(best ? View.VISIBLE : View.GONE);
		final String photo = reply.reply.image_url;
		if (TextUtils.isEmpty(photo)) {
			holder.badgeImage.setVisibility(View.GONE);
		} else {
			holder.badgeImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(photo, holder.badgeImage, EDUApplication.rgbImageOptions);
		}
		// Reply pictures get no click handler. Clearing it also drops a handler left by the
		// question row this view may have shown.
		holder.badgeImage.setOnClickListener(null);
		String me = UserPrefs.getUserId(context);
		// A reply written by the current user never offers adopt, and once the question is adopted
		// no reply does.
		boolean canAdopt = "true".equals(author) && !isAccepted() && reply.reply.author_id != null
				&& !reply.reply.author_id.equals(me);
		if (canAdopt) {
			holder.quinaryText.setVisibility(View.VISIBLE);
			holder.quinaryText.setOnClickListener(new PairClickListener(this, reply.reply._id, reply.reply.author_id));
		} else {
			holder.quinaryText.setVisibility(View.GONE);
			holder.quinaryText.setOnClickListener(null);
		}
	}

	/**
	 * Asks before adopting the reply key (written by user value); only a confirm sends it.
	 */
	public final void showConfirmDialog(String key, String value) {
		// pendingValue is set before the dialog opens, so it holds the reply id even if the user
		// cancels.
		pendingValue = key;
		new ConfirmDialog(activity, "采纳此答案？", "取消", "采纳", new ConfirmActionListener(this, key, value), (byte) 0).show();
	}

	/**
	 * The adoption went through: the question and the adopted reply are marked and redrawn.
	 */
	@Override
	public final void onSuccess(Object data) {
		PostItemNew topic = getTopic();
		if (topic != null && topic.topic != null) {
			// Marking the question makes isAccepted true, so the redraw hides every adopt button.
			topic.topic.is_accept = "1";
		}
		for (int i = 0; i < replyCount(); i++) {
			ReplyItemNew reply = whole.result.replies.get(i);
			// Only the reply whose id equals currentValue is marked. If currentValue is null, no
			// reply is marked but the question still is.
			if (reply.reply._id != null && reply.reply._id.equals(currentValue)) {
				reply.reply.is_accept = "1";
				if (topic != null && topic.topic != null) {
					topic.topic.best_reply_userid = reply.reply.author_id;
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public final void onFailure(Object error) {
		// A failed adoption leaves no reply id behind for a later onSuccess to match.
		currentValue = null;
		ViewUtils.showToast(context, "采纳失败，请稍后重试");
	}
}
