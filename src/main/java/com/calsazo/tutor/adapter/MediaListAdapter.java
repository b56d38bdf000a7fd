/*
 * ListView adapter that shows one row per media entry in the given list, reusing inflated rows
 * through a MediaViewHolder stored as the row tag. The thumbnail background is chosen once, at
 * construction, from LoginUtil.isMember, so a later membership change only shows in a new adapter.
 * Each bind rewrites every varying view state, because a recycled row keeps whatever the previous
 * entry set.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.QuestionMoreMediasResult;
import com.calsazo.tutor.util.LoginUtil;

import java.util.ArrayList;

public final class MediaListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference, and getCount and getView read it live, so the rows follow
     * changes to it once the adapter is notified.
     */
    private ArrayList<QuestionMoreMediasResult.MediaModel> mediaList;
    private boolean isLightMode;

    public MediaListAdapter(Context context, ArrayList<QuestionMoreMediasResult.MediaModel> mediaList) {
        this.isLightMode = false;
        this.mediaList = mediaList;
        this.context = context;
        this.isLightMode = LoginUtil.isMember(context);
    }

    public final ArrayList<QuestionMoreMediasResult.MediaModel> getMediaList() {
        return this.mediaList;
    }

    @Override
    public final int getCount() {
        return this.mediaList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.mediaList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MediaViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent ignores the root layout params from the XML, and the
            // holder caches the six views so that findViewById runs only once per inflated row.
            convertView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.tuitu_mediaanswer_listviewitem, null);
            holder = new MediaViewHolder(this);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.iv_mediaAnswer_pic);
            holder.nameText = (TextView)convertView.findViewById(R.id.mediaitem_teacher_name);
            holder.typeText = (TextView)convertView.findViewById(R.id.mediaitem_type);
            holder.rateText = (TextView)convertView.findViewById(R.id.mediaitem_rate);
            holder.dividerTop = convertView.findViewById(R.id.mediaitem_divider);
            holder.dividerBottom = convertView.findViewById(R.id.mediaitem_divider2);
            convertView.setTag(holder);
        }
        else {
            holder = (MediaViewHolder)convertView.getTag();
        }
        if(this.isLightMode) {
            holder.thumbnail.setBackgroundResource(R.drawable.icon_teacher_tearoom_2);
        }else {
            holder.thumbnail.setBackgroundResource(R.drawable.icon_teacher_tearoom);
        }
        QuestionMoreMediasResult.MediaModel mediaModel = this.mediaList.get(position);
        // Only types 1 and 2 set a label; any other type clears typeText.
        if (mediaModel.type == 2) {
            holder.typeText.setText("白板讲解");
        }else if (mediaModel.type == 1) {
            holder.typeText.setText("音频讲解");
        }else {
            holder.typeText.setText("");
        }
        // This runs after the type label is set, so a row without teacher_name shows media_text
        // and clears typeText even for type 1 or 2.
        if(!TextUtils.isEmpty(mediaModel.teacher_name)) {
            String name = LoginUtil.getDisplayName("", mediaModel.teacher_name);
            holder.nameText.setText(name);
        }else {
            holder.nameText.setText(mediaModel.media_text);
            holder.typeText.setText("");
        }
        // The shown text is comment_rate followed by rate_type. When comment_rate is empty, a
        // placeholder is written but the view is INVISIBLE, so it still takes up its space in the
        // row.
        if (!TextUtils.isEmpty(mediaModel.comment_rate)) {
            holder.rateText.setVisibility(View.VISIBLE);
            holder.rateText.setText(String.valueOf(mediaModel.comment_rate) + mediaModel.rate_type);
        }else {
            holder.rateText.setText("50%好评");
            holder.rateText.setVisibility(View.INVISIBLE);
        }
        // Only the last row shows the bottom divider and hides the top one. With 5 entries,
        // position 4 gets the bottom divider and positions 0 to 3 get the top one.
        if (position == this.getCount() - 1) {
            holder.dividerBottom.setVisibility(View.VISIBLE);
            holder.dividerTop.setVisibility(View.INVISIBLE);
        }else {
            holder.dividerBottom.setVisibility(View.INVISIBLE);
            holder.dividerTop.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
