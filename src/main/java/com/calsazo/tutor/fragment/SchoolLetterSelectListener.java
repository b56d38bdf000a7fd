/*
 * Scrolls the school list to the first row of the tapped letter section.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.contacts.SectionSelectListener;

/**
 * 学校选择界面字母区域点击事件监听器
 *
 */
final class SchoolLetterSelectListener implements SectionSelectListener {
    final NewSchoolFragment owner;

    SchoolLetterSelectListener(NewSchoolFragment newSchoolFragment) {
        this.owner = newSchoolFragment;
    }

    @Override
    public void onSectionSelected(String section) {
        // Only the first character of the label is used, so the label must not be empty.
        char charFromString = section.charAt(0);
        int positionForSection = this.owner.adapter.getPositionForSection(charFromString);
        // -1 means the adapter has no row for that letter, and the list stays where it is.
        if(positionForSection != -1) {
            this.owner.listView.setSelection(positionForSection);
        }
    }
}
