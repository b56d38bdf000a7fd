/*
 * Attaches an empty-state view to a ListView. The superclass gets the layout id and exposes
 * emptyView, and the constructor adds that view to the list's parent and registers it as the
 * list's empty view.
 */
package com.calsazo.tutor.util;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

public final class EmptyStateListView extends ListStateHelper {

    private ListView listView;

    public EmptyStateListView(ListView listView, Context context, int emptyLayoutId) {
        // Null goes to the superclass as its first argument, and the ListView is kept here
        // instead.
        super(null, context, emptyLayoutId);
        this.listView = listView;

        if (this.listView != null) {
            // Both dimensions are MATCH_PARENT and the gravity is centered, so the empty view can
            // take the list's place in the parent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;

            // The list must already sit in a parent ViewGroup, because the cast and addView run on
            // it directly.
            ViewGroup parent = (ViewGroup) listView.getParent();
            parent.addView(this.emptyView, params);
            listView.setEmptyView(this.emptyView);
        }
    }
}
