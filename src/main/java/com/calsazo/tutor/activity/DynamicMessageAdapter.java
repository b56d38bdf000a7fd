/*
 * Adapter for the comment list of DynamicTeacherDetailActivity: addAll appends each page, and
 * clear empties the list before a reload. Each row shows a message's author, time and text. It
 * wires two listeners back to the host activity. One, on the delete link, confirms a delete by
 * message id and position. The other, on the whole row, sets the host's parentId and comment hint.
 */
package com.calsazo.tutor.activity;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.model.DynamicTeacherMessageMo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The messages under a teacher's dynamic, oldest first as the pages arrive. A tap on a message
 * makes it the one the next comment replies to; a message the user may delete shows a delete
 * link that asks before deleting.
 */
final class DynamicMessageAdapter extends BaseAdapter {
	private final Context context;
	private final DynamicTeacherDetailActivity host;
	private final ArrayList<DynamicTeacherMessageMo> messages = new ArrayList<DynamicTeacherMessageMo>();

	DynamicMessageAdapter(Context context, DynamicTeacherDetailActivity host) {
		this.context = context;
		this.host = host;
	}

	/**
	 * Appends after the messages already shown and redraws; duplicates are not dropped.
	 */
	final void addAll(ArrayList<DynamicTeacherMessageMo> page) {
		messages.addAll(page);
		notifyDataSetChanged();
	}

	final void clear() {
		messages.clear();
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The message's own id, so a row id follows the message rather than its position.
		return messages.get(position).id;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Rows are recycled: the holder built on first inflation is stored as the view tag and
		// reused, so findViewById runs only once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_message, parent, false);
			holder = new Holder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.dynamic_message_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.dynamic_message_name);
			holder.time = (TextView) convertView.findViewById(R.id.dynamic_message_time);
			holder.content = (TextView) convertView.findViewById(R.id.dynamic_message_content);
			holder.delete = (TextView) convertView.findViewById(R.id.dynamic_message_delete);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final DynamicTeacherMessageMo message = messages.get(position);
		// A message without an author shows an empty name, and a tap then sets the hint to just
		// 回复.
		final String nickname = message.author == null ? "" : message.author.nickname;
		holder.name.setText(nickname);
		if (message.author != null) {
			ImageLoader.getInstance().displayImage(message.author.avatarUrl, holder.avatar, EDUApplication.avatarOptions);
		}
		DynamicTeacherMessageMo.Data data = message.data;
		// Without data the row shows no time or text and hides the delete link.
		if (data == null) {
			holder.time.setText("");
			holder.content.setText("");
			holder.delete.setVisibility(View.GONE);
		} else {
			holder.time.setText(data.createTimeListStr);
			// A reply names the user it answers before its text.
			if (data.repliedUserName != null && data.repliedUserName.length() > 0) {
				// With repliedUserName "A" and content "ok" the text becomes 回复A：ok; a null or
				// empty name shows the content alone.
				holder.content.setText("回复" + data.repliedUserName + "：" + data.content);
			} else {
				holder.content.setText(data.content);
			}
			holder.delete.setVisibility(data.canDelete ? View.VISIBLE : View.GONE);
			// The listener is replaced on every bind, so a recycled row acts on the message it now
			// shows; the position of this bind is passed along with the id.
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DynamicTeacherDetailActivity.confirmDeleteMessage(host, message.id, position);
				}
			});
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Boxes the message id into the host's parentId, names the author in the input
				// hint and moves focus to the input.
				host.parentId = Long.valueOf(message.id);
				host.commentInput.setHint("回复" + nickname);
				host.commentInput.requestFocus();
			}
		});
		return convertView;
	}

	private static final class Holder {
		ImageView avatar;
		TextView name;
		TextView time;
		TextView content;
		TextView delete;
	}
}
