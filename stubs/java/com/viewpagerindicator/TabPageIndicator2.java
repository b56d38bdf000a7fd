// Small working replacement for ViewPagerIndicator's tab strip (com.viewpagerindicator.TabPageIndicator2): a horizontal row
// whose children (from the layout) are the tabs. The current tab is the selected child; tapping a tab makes it current
// and tells the listener set here.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TabPageIndicator2 extends LinearLayout {

    private int currentItem;
    private View.OnClickListener tabClickListener;

    private final View.OnClickListener tabClick = new View.OnClickListener() {
        @Override
        public void onClick(View tab) {
            setCurrentItem(indexOfChild(tab));
            if (tabClickListener != null) {
                tabClickListener.onClick(tab);
            }
        }
    };

    public TabPageIndicator2(Context context) {
        this(context, null);
    }

    public TabPageIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(tabClick);
        child.setSelected(indexOfChild(child) == currentItem);
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
        }
    }

    public void setOnTabClickListener(View.OnClickListener listener) {
        tabClickListener = listener;
    }
}
