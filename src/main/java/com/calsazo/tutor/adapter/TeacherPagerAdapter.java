/*
 * Pager adapter with four fixed pages, each built fresh by position: 0 is the dynamic list, 1 the
 * exercise sets, 2 the summary and 3 the messages. Any other position returns null.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.calsazo.tutor.fragment.TeacherDynamicListFragment;
import com.calsazo.tutor.fragment.TeacherExerciseSetListFragment;
import com.calsazo.tutor.fragment.TeacherMessageListFragment;
import com.calsazo.tutor.fragment.TeacherSummaryFragment;
import com.calsazo.tutor.widget.FrameFragment;

public final class TeacherPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;

    public TeacherPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public final Fragment getItem(int position) {
        FrameFragment fragment = null;
        switch (position) {
            case 0 :
                fragment = new TeacherDynamicListFragment();
                break;
            case 1 :
                fragment = new TeacherExerciseSetListFragment();
                break;
            case 2 :
                fragment = new TeacherSummaryFragment();
                break;
            case 3 :
                fragment = new TeacherMessageListFragment();
                break;
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        // This count must match the cases in getItem, because a higher count would reach the null
        // default.
        return 4;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Before the base class runs, the fragment is removed in a separate transaction on its own
        // FragmentManager. Because commit is asynchronous, the removal happens when that
        // transaction executes.
        Fragment fragment = (Fragment) object;
        FragmentManager manager = fragment.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
        super.destroyItem(container, position, object);
    }
}
