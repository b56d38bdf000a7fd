package com.calsazo.tutor.contacts;

import com.calsazo.tutor.model.AreaMode.AreaItem;

import java.util.Comparator;

/**
 * Orders items by their index letter (sortLetters): "A" to "Z", then "#" last.
 */
public class PinyinComparator implements Comparator<AreaItem> {

	@Override
	public int compare(AreaItem a, AreaItem b) {
		boolean aOther = "#".equals(a.sortLetters);
		boolean bOther = "#".equals(b.sortLetters);
		if (aOther || bOther) {
			return aOther == bOther ? 0 : (aOther ? 1 : -1);
		}
		return String.valueOf(a.sortLetters).compareTo(String.valueOf(b.sortLetters));
	}
}
