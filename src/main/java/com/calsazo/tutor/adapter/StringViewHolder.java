/*
 * Holds the TextView of one StringListAdapter row so a recycled row is rebound without another
 * view lookup.
 */
package com.calsazo.tutor.adapter;

import android.widget.TextView;

final class StringViewHolder {
    TextView textView;
    final StringListAdapter owner;
    StringViewHolder(StringListAdapter stringListAdapter) {
        owner = stringListAdapter;
        
    }
}
