/*
 * Binds a postlist cursor into my_ask_list_item rows by hand in bindView, reading each column by
 * name through text(), which turns NULL into an empty string. Grade and subject codes are replaced
 * by display names when the application's shared maps hold them. The time shown falls back from
 * LAST_MODIFY to CREATE_TIME. The cursor must contain every column bindView reads, as
 * PostCursorLoader's projection does.
 */
package com.calsazo.tutor.data;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.model.PostTable;
import com.calsazo.tutor.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the ask-and-answer posts kept in postlist (lists 1 and 2) in my_ask_list_item rows: the
 * author and text, grade and subject, reward, reply count and picture.
 */
public class PostCursorAdapter extends SimpleCursorAdapter {
    /**
     * listType is the list shown (1 or 2); both bind the same way.
     */
    public PostCursorAdapter(int listType, Context context, Cursor cursor, String[] from, int[] to) {
        // The row layout is fixed here. bindView is overridden, so from and to do not control what
        // is bound.
        super(context, R.layout.my_ask_list_item, cursor, from, to);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String author = text(cursor, PostTable.PostColumns.Author.AUTHOR_LOGINNAME);
        String content = text(cursor, PostTable.PostColumns.Topic.CONTENT);
        ((TextView) view.findViewById(R.id.answer_item_content)).setText(
                TextUtils.isEmpty(author) ? content : author + ": " + content);
        String grade = text(cursor, PostTable.PostColumns.Topic.GRADE);
        String subject = text(cursor, PostTable.PostColumns.Topic.SUBJECT);
        // The raw code stays when a map is not loaded or has no entry for it. For example, grade
        // "7" with no entry is shown as "7".
        if (EDUApplication.gradeNames != null && EDUApplication.gradeNames.get(grade) != null) {
            grade = EDUApplication.gradeNames.get(grade);
        }
        if (EDUApplication.subjectNames != null && EDUApplication.subjectNames.get(subject) != null) {
            subject = EDUApplication.subjectNames.get(subject);
        }
        ((TextView) view.findViewById(R.id.answer_item_grade_subject)).setText(grade + " " + subject);
        ((TextView) view.findViewById(R.id.answer_item_score)).setText(text(cursor, PostTable.PostColumns.Topic.POST_SCORE));
        ((TextView) view.findViewById(R.id.answer_item_status)).setText(
                text(cursor, PostTable.PostColumns.Topic.REPLY_USER_COUNT));
        // LAST_MODIFY is shown when it is set, otherwise CREATE_TIME. Either one is parsed from
        // its stored text into a long for TimeUtils.format.
        String lastModify = text(cursor, PostTable.PostColumns.Topic.LAST_MODIFY);
        ((TextView) view.findViewById(R.id.answer_item_last_time)).setText(TimeUtils.format(context, Long.parseLong(
                TextUtils.isEmpty(lastModify) ? text(cursor, PostTable.PostColumns.Topic.CREATE_TIME) : lastModify), 1));
        ImageView picture = (ImageView) view.findViewById(R.id.answer_item_picture);
        String imageUrl = text(cursor, PostTable.PostColumns.Topic.IMAGE_URL);
        // List rows are recycled, so visibility is set on both branches. Otherwise a row reused
        // from a post that had a picture would keep showing that picture.
        if (TextUtils.isEmpty(imageUrl)) {
            picture.setVisibility(View.GONE);
        } else {
            picture.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(imageUrl, picture);
        }
    }

    /**
     * Maps NULL cells to "", so the isEmpty checks and string joins never show the word null.
     */
    private static String text(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndex(column));
        return value == null ? "" : value;
    }
}
