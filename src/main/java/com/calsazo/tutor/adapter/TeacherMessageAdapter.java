/*
 * List adapter for teacher and student messages, backed by a LinkedList of items. getView inflates
 * one of two layouts depending on showReplies, caches the views in a MessageViewHolder tag, and
 * styles each row as from a teacher (type 2) or a student. The mode and flags add extras: mode 0
 * shows reply counts and opens the message screen on click, and mode 1 with deletable can show a
 * delete icon. The adapter also listens for delete requests: a successful removal drops the row,
 * posts an event and finishes the activity.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.activity.TeacherDetailNewActivity;
import com.calsazo.tutor.model.MessageAddRemoveEvent;
import com.calsazo.tutor.model.MessageRemoveModel;
import com.calsazo.tutor.model.TeacherMessageListItem;
import com.calsazo.tutor.request.ApiListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import de.greenrobot.event.EventBus;

public final class TeacherMessageAdapter extends BaseAdapter implements View.OnClickListener, ApiListener {
    private LayoutInflater inflater = null;
    /**
     * Mode 0 gives clickable rows with reply counts, and mode 1 allows delete icons and a plain
     * reply count. Any other value gets only the base row.
     */
    int mode = 0;
    /**
     * Set only in the constructor, so every row uses the same layout.
     */
    private boolean showReplies = true;
    boolean deletable = false;
    boolean canFinish = false;
    /**
     * Starts empty and is sent, together with canFinish, in the removal event.
     */
    String sourceTag = "";
    private boolean showTime = true;
    Context context;
    LinkedList<TeacherMessageListItem> messages;

    public TeacherMessageAdapter(Context context, int mode, boolean showReplies) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        messages = new LinkedList<>();
        this.mode = mode;
        this.showReplies = showReplies;
    }

    public TeacherMessageAdapter(Context context, int mode, boolean deletable, boolean canFinish, boolean showTime) {
        // This form always shows replies. The last three arguments set the fields of the same
        // names.
        this(context, mode, true);
        this.deletable = deletable;
        this.canFinish = canFinish;
        this.showTime = showTime;
    }

    public final LinkedList<TeacherMessageListItem> getMessages() {
        return messages;
    }

    /**
     * Replaces the contents without notifying the list, unlike clearMessages; callers must call
     * notifyDataSetChanged themselves.
     */
    public final void replaceMessages(ArrayList<TeacherMessageListItem> messagesArray) {
        messages.clear();
        messages.addAll(messagesArray);
    }

    public final void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return messages.size();
    }

    @Override
    public final Object getItem(int i) {
        // getItem and getItemId return fixed values; rows are read from messages directly by
        // position.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        MessageViewHolder messageViewHolder;
        if (convertView == null) {
            // The layout is chosen only when inflating. Recycled views keep theirs, which holds
            // because showReplies never changes.
            if (showReplies) {
                convertView = inflater.inflate(R.layout.item_class_teacher_message, null);
            } else {
                convertView = inflater.inflate(R.layout.item_class_teacher_message_no_replies, null);
            }
            messageViewHolder = new MessageViewHolder(this);
            messageViewHolder.nameText = (TextView) convertView.findViewById(R.id.name_text_view);
            messageViewHolder.emojiText = (TextView) convertView.findViewById(R.id.emoji_text_view);
            messageViewHolder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar_image_view);
            // Only with replies are the reply count and delete icon looked up; in the other layout
            // these fields stay null.
            if (showReplies) {
                messageViewHolder.replyCountText = (TextView) convertView.findViewById(R.id.reply_count_text_view);
                // Here showTime toggles the reply count view, not the time text; the per-row
                // binding in mode 0 then sets it again.
                if (showTime) {
                    messageViewHolder.replyCountText.setVisibility(View.VISIBLE);
                } else {
                    messageViewHolder.replyCountText.setVisibility(View.GONE);
                }
                messageViewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.del_img_view);
            }
            messageViewHolder.timeText = (TextView) convertView.findViewById(R.id.time_text_view);
            convertView.setTag(messageViewHolder);
        } else {
            messageViewHolder = (MessageViewHolder) convertView.getTag();
        }
        TeacherMessageListItem teacherMessageListItem = messages.get(position);
        // Type 2 rows show the teacher's avatar, name and bubble; any other type is drawn as a
        // student message.
        if (teacherMessageListItem.type == 2) {
            ImageLoader.getInstance().displayImage(teacherMessageListItem.teacherImageUrl, messageViewHolder.avatarImage, EDUApplication.avatarOptions, null);
            messageViewHolder.nameText.setText(teacherMessageListItem.teacherName);
            messageViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_999999));
            // The bubble background flips with the layout: in the replies layout, teacher messages
            // use the from-me style.
            if (showReplies) {
                messageViewHolder.emojiText.setBackgroundResource(R.drawable.bg_text_from_me);
            } else {
                messageViewHolder.emojiText.setBackgroundResource(R.drawable.bg_text_from_other);
            }
        } else {
            ImageLoader.getInstance().displayImage(teacherMessageListItem.studentImageUrl, messageViewHolder.avatarImage, EDUApplication.listOptions, null);
            messageViewHolder.nameText.setText(teacherMessageListItem.studentName);
            messageViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.common_text_color_gray));
            if (showReplies) {
                messageViewHolder.emojiText.setBackgroundResource(R.drawable.bg_student_message);
            } else {
                messageViewHolder.emojiText.setBackgroundResource(R.drawable.bg_emoji_content_blue);
            }
        }
        messageViewHolder.emojiText.setText(teacherMessageListItem.emojiContent);
        messageViewHolder.timeText.setText(teacherMessageListItem.createTimeListStr);
        // The delete icon needs all three conditions: mode 1, a deletable adapter, and an item
        // that allows deletion.
        if (1 == mode && deletable && teacherMessageListItem.canDelete) {
            messageViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            messageViewHolder.deleteIcon.setOnClickListener(new DeleteMessageClickListener(this, teacherMessageListItem));
        }
        // Mode 0 hides the reply count when there are no replies; with 4 replies it shows "回复 4".
        // Mode 0 also makes the whole row open the message screen.
        if (mode == 0) {
            if (teacherMessageListItem.replyCount == 0) {
                messageViewHolder.replyCountText.setVisibility(View.GONE);
            } else {
                messageViewHolder.replyCountText.setVisibility(View.VISIBLE);
                messageViewHolder.replyCountText.setText("回复 " + teacherMessageListItem.replyCount);
            }
            convertView.setOnClickListener(new MessageItemClickListener(this, teacherMessageListItem));
            return convertView;
        } else if (1 != mode || !showReplies) {
            return convertView;
        } else {
            messageViewHolder.replyCountText.setText("回复 " + teacherMessageListItem.replyCount);
            return convertView;
        }
    }

    @Override
    public final void onSuccess(Object object) {
        if (object instanceof MessageRemoveModel) {
            MessageRemoveModel messageRemoveModel = (MessageRemoveModel) object;
            // Removes only the first item whose id equals the server's message id, then stops.
            // Breaking right after removing through the list means the iterator is never advanced
            // again after the change.
            if (messages != null && messages.size() > 0) {
                Iterator<TeacherMessageListItem> it = messages.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    TeacherMessageListItem teacherMessageListItem = it.next();
                    if (teacherMessageListItem.id.equals(messageRemoveModel.messageId)) {
                        messages.remove(teacherMessageListItem);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
            // The event and finish run even when no row matched. The context must be an Activity,
            // or the cast fails.
            MessageAddRemoveEvent messageAddRemoveEvent = new MessageAddRemoveEvent(canFinish, false, sourceTag);
            EventBus.getDefault().post(messageAddRemoveEvent);
            ((Activity) context).finish();
        }
    }

    /**
     * A failed delete leaves the list unchanged and shows nothing.
     */
    @Override
    public final void onFailure(Object reason) {
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_image_view:
                // The position is read from the avatar's Integer tag, which must be set before
                // this click.
                int position = ((Integer) view.getTag()).intValue();
                if (messages != null && messages.get(position) != null) {
                    TeacherMessageListItem teacherMessageListItem = messages.get(position);
                    // Teacher messages open the teacher detail; all others open the friend detail
                    // with the student id.
                    if (2 == teacherMessageListItem.type) {
                        TeacherDetailNewActivity.start((Activity) context, teacherMessageListItem.teacherId);
                        return;
                    } else {
                        FriendDetailNewActivity.start((Activity) context, teacherMessageListItem.studentId, 0);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
