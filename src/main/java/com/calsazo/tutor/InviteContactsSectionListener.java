/*
 * Jumps the contact list to the first row of the tapped index section, looked up by the section's
 * first character.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.contacts.SectionSelectListener;

final class InviteContactsSectionListener implements SectionSelectListener {
  final InviteFriendsActivity activity;

  InviteContactsSectionListener(InviteFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSectionSelected(String section) {
    // The adapter returns -1 when there is no such section, and the list then stays where it is;
    // an empty section string would make charAt throw.
    int position = this.activity.contactAdapter.getPositionForSection(section.charAt(0));
    if (position != -1) {
      this.activity.contactList.setSelection(position);
    }
  }
}
