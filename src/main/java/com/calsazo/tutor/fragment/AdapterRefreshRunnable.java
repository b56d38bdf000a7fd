/*
 * Runnable that, when run, tells the fragment's list adapter its data changed, so the list redraws
 * from the current fields.
 */
package com.calsazo.tutor.fragment;

final class AdapterRefreshRunnable implements Runnable {
    final PersonalSettingFragment fragment;

    AdapterRefreshRunnable(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.listAdapter.notifyDataSetChanged();
    }
}
