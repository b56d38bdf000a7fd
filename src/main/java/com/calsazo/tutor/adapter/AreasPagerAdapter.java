/*
 * Supplies a pager of three pages, each a fresh NewAreasFragment whose level is set to its page
 * position, so pages 0, 1 and 2 get levels 0, 1 and 2.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calsazo.tutor.fragment.NewAreasFragment;

public final class AreasPagerAdapter extends FragmentStatePagerAdapter {
    private Context  context;

    public AreasPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Positions outside 0–2 fall to default and return null; getCount keeps the pager from
        // asking for them.
        switch (position) {
            case 0:
            case 1:
            case 2:
                fragment = new NewAreasFragment();
                ((NewAreasFragment) fragment).setLevel(position);
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem.
        return 3;
    }

}
