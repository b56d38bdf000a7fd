/*
 * Supplies fragments on demand; TabRadiusPageListener calls createFragment(false) while its
 * current fragment is missing.
 */
package com.calsazo.tutor.widget;

import android.support.v4.app.Fragment;

public interface FragmentProvider {
	Fragment createFragment(boolean init);
}
