/*
 * Base adapter that keeps items in an ArrayList and answers the ListView's count, item and id
 * queries from that list. Subclasses must supply getView and can use the inflater for it. Each
 * method that changes the list calls notifyDataSetChanged so attached views redraw.
 */
package com.calsazo.tutor.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDataAdapter<T> extends BaseAdapter {
    protected ArrayList<T> items = new ArrayList<T>();
    protected Context context;
    protected LayoutInflater inflater;

    public ListDataAdapter(Context context) {
        this.context = context;
        try {
            // A failure here is only printed and leaves inflater null.
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    final public void addAll(List<T> items) {
        // A null or empty list is ignored and triggers no refresh. Otherwise one refresh follows
        // all the appends.
        if (items != null && items.size() > 0) {
            for (T item : items) {
                this.items.add(item);
            }
            notifyDataSetChanged();
        }
    }

    final public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // A position past the end returns null instead of throwing.
        return position < this.items.size() ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so after clear() the same id can refer to a different
        // item.
        return position;
    }
}
