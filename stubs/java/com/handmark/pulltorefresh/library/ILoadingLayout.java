// Small working replacement for PullToRefresh (com.handmark.pulltorefresh.library): the labels of the refresh header and footer.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** Shows a second line, such as the time of the last update, under the state text. */
    void setLastUpdatedLabel(CharSequence label);
}
