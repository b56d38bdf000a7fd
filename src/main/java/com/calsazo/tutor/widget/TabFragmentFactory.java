package com.calsazo.tutor.widget;

import android.support.v4.app.Fragment;

/**
 * Supplies fragments on demand; TabPageChangeListener calls createFragment(false) to build the
 * second page lazily.
 */
public interface TabFragmentFactory {
	Fragment createFragment(boolean isCustom);
}
