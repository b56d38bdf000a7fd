/*
 * Copies a list of tag models into the tags table through the content resolver, one insert per
 * tag, with each model field mapped to its column.
 */
package com.calsazo.tutor.data;

import android.content.ContentValues;
import android.content.Context;

import com.calsazo.tutor.model.TagModel;

import java.util.ArrayList;

/**
 * The tags table: the circle's categories. The server's tag id goes in _cid.
 */
public class TagDao {
    public static void insertTags(Context context, ArrayList<TagModel> tags) {
        // A null list inserts nothing. No existing row is looked up or removed first, so each call
        // only adds rows.
        if (tags == null) {
            return;
        }
        for (TagModel tag : tags) {
            ContentValues values = new ContentValues();
            values.put(TagModel.Columns.COLUMN_ID, tag._id);
            values.put(TagModel.Columns.PARENT_ID, tag.parent_id);
            values.put(TagModel.Columns.NAME, tag.name);
            values.put(TagModel.Columns.ORDER, tag.order);
            values.put(TagModel.Columns.TYPE, tag.type);
            values.put(TagModel.Columns.LABEL, tag.label);
            values.put(TagModel.Columns.URL, tag.url);
            context.getContentResolver().insert(TagModel.Columns.URI, values);
        }
    }
}
