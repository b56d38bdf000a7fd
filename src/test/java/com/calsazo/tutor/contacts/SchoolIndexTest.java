package com.calsazo.tutor.contacts;

import static org.junit.Assert.assertEquals;

import com.calsazo.tutor.model.AreaMode;
import com.calsazo.tutor.model.AreaMode.AreaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The school list's letter index (NewSchoolFragment): each name's pinyin initial, "#" for names
 * that start with no letter, sorted A to Z with "#" last.
 */
public class SchoolIndexTest {

	@Test
	public void initialsIndexAndSortNamesWithOthersLast() {
		CharacterParser parser = new CharacterParser();
		assertEquals("bjsz", parser.toPinyin("北京四中"));
		assertEquals("101zx", parser.toPinyin("101中学"));

		List<AreaItem> schools = new ArrayList<>();
		for (String name : new String[] {"育才学校", "101中学", "北京四中", "Abc双语学校", "八一学校"}) {
			AreaItem item = new AreaMode().new AreaItem();
			item.name = name;
			// As NewSchoolFragment indexes a row.
			String first = parser.toPinyin(name).substring(0, 1).toUpperCase();
			item.sortLetters = first.matches("[A-Z]") ? first : "#";
			schools.add(item);
		}
		Collections.sort(schools, new PinyinComparator());
		StringBuilder order = new StringBuilder();
		for (AreaItem item : schools) {
			order.append(item.sortLetters).append(' ').append(item.name).append(';');
		}
		assertEquals("A Abc双语学校;B 北京四中;B 八一学校;Y 育才学校;# 101中学;", order.toString());
	}
}
