package com.calsazo.tutor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.model.InteractionStudyListItem;
import com.calsazo.tutor.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter for study-interaction rows. The list passed in is kept by reference, so changes to it
 * show after the next notify.
 */
public final class InteractionStudyAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private ArrayList<InteractionStudyListItem> items;

    public InteractionStudyAdapter(Context context, ArrayList<InteractionStudyListItem> items) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // A null list becomes an empty one, so getCount never sees null.
        if (items != null) {
            this.items = items;
            return;
        }
        this.items = new ArrayList<>();
    }

    /**
     * Appends the new items. A null argument is ignored.
     */
    public final void addItems(ArrayList<InteractionStudyListItem> list) {
        if (this.items != null && list != null) {
            this.items.addAll(list);
        }
    }

    public final ArrayList<InteractionStudyListItem> getItems() {
        return this.items;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.interaction_study_item, null);
            StudyViewHolder holder = new StudyViewHolder(this);
            convertView.setTag(holder);
            holder.avatarView = ((ImageView) convertView.findViewById(R.id.avatar));
            holder.timeView = ((TextView) convertView.findViewById(R.id.time));
            holder.messageView = ((TextView) convertView.findViewById(R.id.offer_description));
            holder.offerTypeView = ((TextView) convertView.findViewById(R.id.offer_type));
            holder.offerDescView = ((TextView) convertView.findViewById(R.id.txt_content));
            holder.unreadView = ((TextView) convertView.findViewById(R.id.unreadCount));
        }
        StudyViewHolder studyViewHolder = (StudyViewHolder) convertView.getTag();
        InteractionStudyListItem item = items.get(position);
        String avatarUrl = item.teacherAvatarUrl;
        String teacherName = item.teacherName;
        // time
        String createTime = item.createTime;

        String messageText = teacherName + " : " + item.content;
        // msgType
        String msgType = item.msgType;
        // teacher type
        String type = item.teacherOfferType;

        String offerDesc = item.teacherOfferDesc;

        String unReadCount = item.unReadMessageNumber; // 未读消息数

        String teacherId = item.teacherId;

        // createTime must hold a decimal long. Anything else, including null, makes parseLong
        // throw NumberFormatException.
        long time = Long.parseLong(createTime);
        String timeText = TimeUtils.format(context, time, 1);
        studyViewHolder.timeView.setText(timeText);

        // Only the exact string "0" hides the badge. Any other value, including null, is shown as
        // text.
        if ("0".equals(unReadCount)) {
            studyViewHolder.unreadView.setVisibility(View.GONE);
        } else {
            studyViewHolder.unreadView.setText(unReadCount);
            studyViewHolder.unreadView.setVisibility(View.VISIBLE);
        }
        // type and msgType must parse as ints. Unknown codes set no text, so a recycled row keeps
        // its previous text.
        switch (Integer.parseInt(type)) {
            default:
                break;
            case 1:
                studyViewHolder.offerTypeView.setText("音频讲解 :");
                break;
            case 2:
                studyViewHolder.offerTypeView.setText("白板讲解 :");
                break;
            case 3:
                studyViewHolder.offerTypeView.setText("课件 :");
                break;
        }

        switch (Integer.parseInt(msgType)) {
            default:
                break;
            case 1:
                studyViewHolder.messageView.setText(messageText);
                break;
            case 2:
                studyViewHolder.messageView.setText(teacherName + " : [ 图片 ]");
                break;
        }

        studyViewHolder.offerDescView.setText(offerDesc);


        // A new listener is set on every bind, so a recycled row opens the teacher of the item it
        // now shows.
        studyViewHolder.avatarView.setOnClickListener(new StudyTeacherClickListener(this, teacherId));



        ImageLoader imgloader = ImageLoader.getInstance();
        imgloader.displayImage(avatarUrl, studyViewHolder.avatarView, EDUApplication.avatarOptions, new AvatarLoadListener(this));

        return convertView;
    }
}
