/*
 * Supplies the three pages of a fragment pager. Page 0 is the recommendation list, and pages 1 and
 * 2 are each a new dynamic-list fragment set to mode 1 or mode 2. When the pager drops a page, the
 * page is first removed from its own fragment manager and then handed to the base class.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.calsazo.tutor.fragment.LearnCircleDynamicFragment;
import com.calsazo.tutor.fragment.LearnCircleRecommemndFragment;
import com.calsazo.tutor.widget.FrameFragment;

public final class LearnCirclePagerAdapter extends FragmentStatePagerAdapter {
    private Context context;

    public LearnCirclePagerAdapter(FragmentManager manager, Context context) {
        super(manager);
        this.context = context;
    }

    /**
     * Each call builds a new fragment. Any index outside 0 to 2 returns null, but the pager only
     * asks for indexes below getCount (3).
     */
    public final Fragment getItem(int i) {

        FrameFragment fragment = null;
        LearnCircleDynamicFragment dynamicFragment;
        switch (i) {
            default:
                return fragment;
            case 0:
                fragment = new LearnCircleRecommemndFragment();
                return fragment;
            case 1:
                dynamicFragment = new LearnCircleDynamicFragment();
                fragment = dynamicFragment;
                // The mode is the only difference between pages 1 and 2, and it is set before the
                // fragment is returned to the pager.
                dynamicFragment.setMode(1);
                return fragment;
            case 2:
                dynamicFragment = new LearnCircleDynamicFragment();
                fragment = dynamicFragment;
                dynamicFragment.setMode(2);

        }
        return fragment;
    }

    public final int getCount() {
        return 3;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // The fragment must still have a manager here, since the removal transaction is opened on
        // the fragment's own manager.
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
        super.destroyItem(container, position, object);
    }
}
