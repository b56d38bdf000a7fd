/*
 * Binds a chat history of InteractionMessage items to rows that show either a teacher bubble with
 * avatar or a student bubble, depending on each message's sender type. Messages enter through
 * prependMessages or appendMessages, which both rebuild every message's showTime flag with
 * markShowTime; neither refreshes the list, so the caller must call notifyDataSetChanged.
 * setStudyDetail has to run before rows are drawn, because getView reads the teacher's id for
 * every row. Image messages get click listeners that open the image full size, and the ApiListener
 * callbacks report an accept result back to the hosting answer screen.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.AnswerDetailActivity;
import com.calsazo.tutor.model.InteractionMessage;
import com.calsazo.tutor.model.InteractionStudyDetailWhole;
import com.calsazo.tutor.model.Student;
import com.calsazo.tutor.model.Teacher;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.util.TimeUtils;

import java.util.ArrayList;

public final class InteractionMessageAdapter extends BaseAdapter implements ApiListener {

    /**
     * Cached row count set by getCount; it keeps its last value while messages is null, and
     * getView skips binding a position equal to it.
     */
    public int messageCount = 0;
    private Student student;
    private Teacher teacher;
    public boolean showAvatars = false;

    private LayoutInflater inflater = null;
    Context context;
    private ArrayList<InteractionMessage> messages;
    /**
     * Temporary holder for the old list during prependMessages, null outside that call.
     */
    private ArrayList<InteractionMessage> pendingMessages;

    private AnswerDetailActivity activity;

    /**
     * The given list is kept by reference, so appendMessages adds to the caller's list.
     */
    public InteractionMessageAdapter(Context context, ArrayList<InteractionMessage> messages) {
        super();
        this.context = context;
        showAvatars = false;
        this.messages = messages;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 在现有的数据前面插入新的数据
     *
     * @param newMessages new messages to prepend
     */
    public final void prependMessages(ArrayList<InteractionMessage> newMessages) {
        // 置换操作
        pendingMessages = messages;
        // Builds a new list with the new messages first and the old ones after them, e.g. [c, d]
        // prepended to [e] gives [c, d, e]; newMessages and the current list must not be null.
        messages = new ArrayList<InteractionMessage>();
        messages.addAll(newMessages);
        messages.addAll(pendingMessages);
        pendingMessages = null;
        // showTime is recomputed over the whole list because the first message and the gaps
        // between messages change.
        markShowTime(messages);
    }

    /**
     * 在现有的数据后面添加新的数据
     *
     * @param newMessages new messages to append
     */
    public final void appendMessages(ArrayList<InteractionMessage> newMessages) {
        // 先判断是否存在相同的createTime
        if (messages != null && newMessages != null) {
            // Set when any new message's createTime equals an existing one; then the whole batch
            // is dropped, not just the duplicates. New messages that are null or have a null
            // createTime never match.
            boolean isExisted = false;
            if (messages != null && newMessages != null) {
                int oldSize = messages.size();
                int newSize = newMessages.size();
                // Compares every new time with every old time, so the cost grows with the product
                // of both sizes; oldSize is fixed before anything is added.
                for (int i = 0; i < newSize; i++) {
                    if (newMessages.get(i) != null) {
                        String newCreateTime = newMessages.get(i).createTime;
                        for (int j = 0; j < oldSize; j++) {
                            if (newCreateTime != null && newCreateTime.equals(messages.get(j).createTime)) {
                                isExisted = true;
                            }
                        }
                    }
                }
            }

            if (!isExisted) {
                messages.addAll(newMessages);
            }
        } else if (newMessages != null) {
            // With no current list, the new list itself is adopted, not copied.
            messages = newMessages;
        }

        // Runs even when the batch was dropped or both lists are null; markShowTime ignores null
        // and empty lists.
        markShowTime(messages);
    }

    /**
     * 标记是否显示时间：与上一条显示时间的消息相隔超过5分钟时显示
     *
     * @param newMessages messages to mark
     */
    private static void markShowTime(ArrayList<InteractionMessage> newMessages) {
        // Every createTime is a long in milliseconds; an empty one counts as 0, as getView formats
        // it. For example, times 0, 4, 6 and 10 minutes show at 0 and 6, because 10 is not
        // more than 6 + 5.
        if (newMessages != null && newMessages.size() > 0) {
            // The first message always shows its time. A later one shows only when it is more than
            // five minutes after the last message that showed, and each shown time becomes the new
            // base; every other message is reset to "false".
            int messageCount = newMessages.size();
            long timeCount = 5 * 60 * 1000; // 5分钟间隔
            long tempTime = parseTime(newMessages.get(0).createTime) + timeCount;
            newMessages.get(0).showTime = "true";
            for (int i = 1; i < messageCount; i++) {
                newMessages.get(i).showTime = "false";
                long createTime = parseTime(newMessages.get(i).createTime);
                if (createTime > tempTime) {
                    newMessages.get(i).showTime = "true";
                    tempTime = createTime + timeCount;
                }
            }
        }
    }

    /**
     * Any non-empty value must parse as a decimal long, otherwise NumberFormatException reaches
     * the caller.
     */
    private static long parseTime(String createTime) {
        return StringUtils.isEmpty(createTime) ? 0 : Long.parseLong(createTime);
    }

    /**
     * studyDetail and its result must be non-null; the student and teacher stored here supply
     * names, avatars and the teacher id for every row.
     */
    public final void setStudyDetail(InteractionStudyDetailWhole studyDetail) {
        student = studyDetail.result.student;
        teacher = studyDetail.result.teacher;
    }

    /**
     * Returns the live list, so changes by the caller affect the rows directly.
     */
    public final ArrayList<InteractionMessage> getMessages() {
        return messages;
    }

    @Override
    public final int getCount() {
        if (messages != null) {
            messageCount = messages.size();
        }

        return messageCount;
    }

    @Override
    public final Object getItem(int position) {
        // Rows expose no item object, and every id is 0.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated without a parent and the holder is filled once; recycled rows reuse
        // it from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.interaction_chat_item, null);
            InteractionViewHolder viewHolder = new InteractionViewHolder(this, (byte) 0);
            convertView.setTag(viewHolder);
            viewHolder.photoLayout = (RelativeLayout) convertView.findViewById(R.id.teacher_photo_layout);
            viewHolder.photoView = (ImageView) convertView.findViewById(R.id.interaction_detail_photo);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.interaction_detail_title);
            viewHolder.offerTypeView = (TextView) convertView.findViewById(R.id.interaction_detail_offerType);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.interaction_detail_desc);
            viewHolder.unreadIcon = (ImageView) convertView.findViewById(R.id.interaction_detail_unread_icon);
            viewHolder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.student_share_layout);
            viewHolder.shareIcon = (ImageView) convertView.findViewById(R.id.interaction_detail_share_icon);
            viewHolder.shareTitleView = (TextView) convertView.findViewById(R.id.interaction_detail_share_title);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.interaction_detail_share_time);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.interaction_detail_share_text);
            viewHolder.badgeView = (ImageView) convertView.findViewById(R.id.interaction_detail_share_badge);
        }

        InteractionViewHolder holder = (InteractionViewHolder) convertView.getTag();

        // Normally true, since positions run from 0 to getCount() - 1 and getCount has just stored
        // the size.
        if (messageCount != position) {
            String teacherName = "";
            String teacherImgUrl = "";
            String studentName = "";
            String studentImgUrl = "";
            // Names and avatar URLs stay empty until setStudyDetail has given a teacher; the
            // student values are read in the same branch, so a student must be set whenever a
            // teacher is.
            if (teacher != null) {
                teacherName = teacher.teacherName;
                teacherImgUrl = teacher.teacherImgUrl;
                studentName = student.studentName;
                studentImgUrl = student.studentImgUrl;
            }

            // 消息标志位
            final String chatFlag = messages.get(position).sendMsgUserType;
            final String createTime = messages.get(position).createTime;
            final String msgType = messages.get(position).msgType;
            final String msgContent = messages.get(position).content;
            final String showTime = messages.get(position).showTime;
            final String teacherId = teacher.teacherId;
            // The time text is formatted once per row from the parsed createTime and reused by
            // whichever layout shows it.
            long millis = parseTime(createTime);
            String timeStr = TimeUtils.format(context, millis, 2);

            if ("1".equals(chatFlag)) {
                holder.photoLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);

                // set teacher avatar image
                if (!TextUtils.isEmpty(teacherImgUrl)) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(teacherImgUrl, holder.photoView, EDUApplication.listOptions, null);
                }

                // Each bind attaches a fresh listener for the current teacher id, replacing the
                // one from the row's earlier use.
                holder.photoView.setOnClickListener(new TeacherClickListener(this, teacherId));
                holder.titleView.setText(teacherName);
                // For teacher messages the time shows whenever createTime is set; only type 2
                // checks showTime below and may hide it again.
                if (!StringUtils.isEmpty(createTime)) {
                    holder.offerTypeView.setVisibility(View.VISIBLE);
                    holder.offerTypeView.setText(timeStr);
                } else {
                    holder.offerTypeView.setVisibility(View.GONE);
                }
                // msgType must be empty or an integer, else Integer.parseInt throws; empty gives
                // -1, which falls to default and leaves the text and image views as they were.
                int messageType = -1;
                if (!StringUtils.isEmpty(msgType)) {
                    messageType = Integer.parseInt(msgType);
                }
                // Type 1 is text: non-empty content shows in descView. Type 2 is an image whose
                // URL is the content: non-empty content hides the text and loads into unreadIcon.
                switch (messageType) {
                    case 1:
                        if (!StringUtils.isEmpty(msgContent)) {
                            holder.descView.setVisibility(View.VISIBLE);
                            holder.descView.setText(msgContent);
                            holder.unreadIcon.setVisibility(View.GONE);
                        } else {
                            holder.descView.setVisibility(View.GONE);
                            holder.unreadIcon.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        if (StringUtils.isEmpty(msgContent)) {
                            holder.descView.setVisibility(View.GONE);
                            holder.unreadIcon.setVisibility(View.GONE);
                        } else {
                            holder.descView.setVisibility(View.GONE);
                            holder.unreadIcon.setVisibility(View.VISIBLE);
                            holder.unreadIcon.setOnClickListener(new TeacherImageClickListener(this, msgContent));
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            // The image is loaded with the RGB image options and a listener whose
                            // callbacks do nothing.
                            imageLoader.displayImage(msgContent, holder.unreadIcon, EDUApplication.rgbImageOptions, new ChatImageLoadingListener(this));
                        }
                        holder.titleView.setText(teacherName);
                        if (!StringUtils.isEmpty(createTime)) {
                            if ("true".equals(showTime)) {
                                holder.offerTypeView.setVisibility(View.VISIBLE);
                                holder.offerTypeView.setText(timeStr);
                            } else {
                                holder.offerTypeView.setVisibility(View.GONE);
                            }
                        } else {
                            holder.offerTypeView.setVisibility(View.GONE);
                        }
                        // innerType is parsed from the same msgType, so here it is 2 and its case
                        // 2 runs: a non-empty image gets a StudentImageClickListener in place of
                        // the TeacherImageClickListener above and is displayed again without a
                        // loading listener.
                        int innerType = messageType;
                        if (!StringUtils.isEmpty(msgType)) {
                            innerType = Integer.parseInt(msgType);
                        }
                        switch (innerType) {
                            case 1:
                                if (!StringUtils.isEmpty(msgContent)) {
                                    holder.descView.setVisibility(View.VISIBLE);
                                    holder.descView.setText(msgContent);
                                    holder.unreadIcon.setVisibility(View.GONE);
                                } else {
                                    holder.descView.setVisibility(View.GONE);
                                    holder.unreadIcon.setVisibility(View.GONE);
                                }
                                break;
                            case 2:
                                if (StringUtils.isEmpty(msgContent)) {
                                    holder.descView.setVisibility(View.GONE);
                                    holder.unreadIcon.setVisibility(View.GONE);
                                } else {
                                    holder.descView.setVisibility(View.GONE);
                                    holder.unreadIcon.setVisibility(View.VISIBLE);
                                    holder.unreadIcon.setOnClickListener(new StudentImageClickListener(this, msgContent));
                                    ImageLoader innerImageLoader = ImageLoader.getInstance();
                                    innerImageLoader.displayImage(msgContent, holder.unreadIcon, EDUApplication.rgbImageOptions, null);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Student rows hide the teacher part and always load the student avatar, even when
                // its URL is empty.
                holder.photoLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);

                // set student avatar image
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(studentImgUrl, holder.shareIcon, EDUApplication.courseOptions, null);

                holder.shareTitleView.setText(studentName);
                // Student rows show the time only when createTime is set and showTime is "true".
                if (!StringUtils.isEmpty(createTime)) {
                    if ("true".equals(showTime)) {
                        holder.timeView.setVisibility(View.VISIBLE);
                        holder.timeView.setText(timeStr);
                    } else {
                        holder.timeView.setVisibility(View.GONE);
                    }
                } else {
                    holder.timeView.setVisibility(View.GONE);
                }

                int messageType = -1;
                if (!StringUtils.isEmpty(msgType)) {
                    messageType = Integer.parseInt(msgType);
                }

                // Same type rules as the teacher side, using countView for text and badgeView for
                // images.
                switch (messageType) {
                    case 1:
                        if (!StringUtils.isEmpty(msgContent)) {
                            holder.countView.setVisibility(View.VISIBLE);
                            holder.countView.setText(msgContent);
                            holder.badgeView.setVisibility(View.GONE);
                        } else {
                            holder.countView.setVisibility(View.GONE);
                            holder.badgeView.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        if (StringUtils.isEmpty(msgContent)) {
                            holder.countView.setVisibility(View.GONE);
                            holder.badgeView.setVisibility(View.GONE);
                        } else {
                            holder.countView.setVisibility(View.GONE);
                            holder.badgeView.setVisibility(View.VISIBLE);
                            // Image clicks here go to InteractionImageClickListener, and loading
                            // reports to InteractionImageLoadListener.
                            holder.badgeView.setOnClickListener(new InteractionImageClickListener(this, msgContent));
                            ImageLoader.getInstance().displayImage(msgContent, holder.badgeView, EDUApplication.rgbImageOptions, new InteractionImageLoadListener(this));
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        return convertView;
    }

    @Override
    public final void onSuccess(Object result) {
        // Reloads replies with page 1, the activity's classId and 0, then returns RESULT_OK with
        // accept set to "true".
        activity.answerDetailFragment.loadReplies(1, activity.classId, 0);
        // 采纳成功--将当前的采纳按钮设置不可用
        activity.mRightBtn.setClickable(false);
        Intent data = new Intent();
        data.putExtra("accept", "true");
        activity.setResult(Activity.RESULT_OK, data);
    }

    @Override
    public final void onFailure(Object reason) {
        // A failed request re-enables the right button and still returns RESULT_OK, with accept
        // set to "false", so the caller must check the extra rather than the result code.
        activity.mRightBtn.setClickable(true);
        Intent data = new Intent();
        data.putExtra("accept", "false");
        activity.setResult(Activity.RESULT_OK, data);
    }
}
