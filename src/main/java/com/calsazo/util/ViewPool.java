package com.calsazo.util;

import java.util.LinkedList;

/**
 * Keeps views that finished their part (for example an animated icon) for reuse.
 */
public final class ViewPool<T> {

    private final LinkedList<T> views = new LinkedList<T>();

    /** A kept view, or null when none is left (the caller then makes a new one). */
    public synchronized T poll() {
        return views.poll();
    }

    /** Keeps a view that is no longer attached, for a later poll. */
    public synchronized void recycle(T view) {
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }
}
