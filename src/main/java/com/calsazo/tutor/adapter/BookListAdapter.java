/*
 * Lists exercise books from a list of MySubjectBookItemModel that the caller sets, binding each
 * book into a recycled row through BookViewHolder. Each bind copies the book's id and details into
 * the holder and attaches a BookClickListener, so both a tap on the row layout and an item click
 * open the detail screen for the bound book. updateStudentComment rewrites the rating of matching
 * books in place and refreshes the list. Both ways of opening the detail screen cast the context
 * to Activity.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.ExerciseBookDetailActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.model.MySubjectBookModel.MySubjectBookItemModel;

import java.util.ArrayList;

/**
 * 习题本列表
 * @ClassName BookListAdapter
 */
public final class BookListAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {
    private LayoutInflater inflater = null;
    private ArrayList<MySubjectBookItemModel> items;
    /**
     * Package-visible; BookClickListener reads it to start the detail activity.
     */
    Context context;
    public BookListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the list reference without notifying, so callers call notifyDataSetChanged to
     * redraw.
     */
    public void setItems(ArrayList<MySubjectBookItemModel> items) {
        this.items = items;

    }

    public ArrayList<MySubjectBookItemModel> getItems() {
       
        return items;
    }
    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * 更新学生点评
     * @Title updateStudentComment
     * @param bookId
     * @param type
     * @param comment
     */
    public void updateStudentComment(String bookId, int type, String comment) {
        // Needs items set and a non-null studentComment on each matching book. Every book with
        // that id is updated, and each match triggers a refresh. Example: type 2 with comment "ok"
        // sets type 2 and text "已中评:ok". A type other than 1–3 changes nothing but still
        // refreshes.
        for (int i = 0; i < items.size(); i++) {
            if (bookId.equals(items.get(i).id)) {

                switch (type) {
                    case 1:
                        items.get(i).studentComment.type = 1;
                        items.get(i).studentComment.comment = "已好评:" + comment;
                        break;
                    case 2:
                        items.get(i).studentComment.type = 2;
                        items.get(i).studentComment.comment = "已中评:" + comment;
                        break;
                    case 3:
                        items.get(i).studentComment.type = 3;
                        items.get(i).studentComment.comment = "已差评:" + comment;
                        break;
                    default:
                        break;
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null only while no list is set.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookViewHolder holder = null;
        // Only new rows inflate and look up their views; recycled rows reuse the holder stored as
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.contents_section_book_list_item, null);
            holder = new BookViewHolder(this);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.contents_section_book_nameView);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.contents_section_book_countView);
            holder.commentView = (TextView) convertView
                    .findViewById(R.id.contents_section_book_item_commentView);
            holder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.contents_section_book_item_layout);

            convertView.setTag(holder);
        } else {
            holder = (BookViewHolder) convertView.getTag();
        }

        MySubjectBookItemModel book = items.get(position);

        holder.nameView.setText(book.name);
        // Example: countAudio 12 shows "12道题".
        holder.countView.setText(book.countAudio + "道题");
        holder.countAudio = book.countAudio;
        holder.bookId = book.id;
        holder.teacherId = book.teacherId;
        holder.description = book.description;
        // The status string follows type 0–3; any other type leaves the value from the row's
        // previous bind. The comment view shows the stored comment text, not this status.
        if (book.studentComment != null) {
            switch (book.studentComment.type) {
                case 0:
                    holder.commentStatus = "未评价";
                    break;
                case 1:
                    holder.commentStatus = "已好评";
                    break;
                case 2:
                    holder.commentStatus = "已中评";
                    break;
                case 3:
                    holder.commentStatus = "已差评";
                    break;
            }
            holder.commentView.setText(book.studentComment.comment);
        } else {
            // Books without a comment record show the unrated text.
            holder.commentStatus = "未评价";
            holder.commentView.setText("未评价");
        }
        // A new listener per bind, tied to this holder, whose bookId was refreshed just above.
        holder.itemLayout.setOnClickListener(new BookClickListener(this, holder));

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The row's tag is the BookViewHolder set in getView, so this only works for rows this
        // adapter built.
        BookViewHolder holder = (BookViewHolder) view.getTag();
        ExerciseBookDetailActivity.start((Activity) context, holder.bookId, false);
    }

}
