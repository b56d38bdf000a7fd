package com.calsazo.tutor.util;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scroll offset of a list whose rows share one height.
 */
public final class ListScrollUtils {

    private ListScrollUtils() {
    }

    /**
     * Pixels scrolled from the top: the rows above the first visible one (counted at its height)
     * plus the part of that row scrolled away. 0 for an empty list.
     */
    public static int getScrollY(AbsListView view) {
        View first = view.getChildAt(0);
        if (first == null) {
            return 0;
        }
        return view.getFirstVisiblePosition() * first.getHeight() - first.getTop();
    }
}
