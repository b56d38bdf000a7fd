package com.calsazo.base;

/**
 * Marks the fragment that owns the screen's top bar; MyBaseActivity and TopBar keep a reference to
 * it.
 */
public interface FragmentCallback {
}
