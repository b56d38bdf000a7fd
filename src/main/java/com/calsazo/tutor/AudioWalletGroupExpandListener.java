/*
 * Starts loading a group's detail rows when the user expands that group in the fragment's
 * expandable list. It looks the group up in the fragment's walletAdapter and handles only
 * AudioWalletItem groups. It checks the fragment's detailsByGroup map, keyed by group position,
 * and starts an AudioWalletLoadTask with the item's date and the position only when no rows are
 * cached.
 */
package com.calsazo.tutor;

import android.widget.ExpandableListView;

import com.calsazo.tutor.model.AudioWalletModel;
import com.calsazo.tutor.model.AudioWalletModel.AudioWalletItem;

import java.util.ArrayList;

/** 点击展开 */
final class AudioWalletGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final AudioWalletRecordFragment fragment;

	AudioWalletGroupExpandListener(
			AudioWalletRecordFragment paramAudioWalletRecordFragment) {
		this.fragment = paramAudioWalletRecordFragment;
	}

	@Override
	public final void onGroupExpand(int paramInt) {
		Object localObject = this.fragment.walletAdapter.getGroup(paramInt);

		if ((localObject instanceof AudioWalletModel.AudioWalletItem)) {
			int childrenCount = 0;
			AudioWalletItem audioWalletItem = (AudioWalletItem) localObject;
			if (this.fragment.detailsByGroup.get(Integer.valueOf(paramInt)) != null) {
				childrenCount = ((ArrayList<?>) this.fragment.detailsByGroup
						.get(Integer.valueOf(paramInt))).size();
			}
			// A missing map entry and an empty list both leave childrenCount at 0 and so trigger a
			// load, while a group with, say, 3 cached rows returns here.
			if (childrenCount > 0)
				return;
			
			String[] params = new String[] { "2",
					"" + audioWalletItem.date, String.valueOf(paramInt) };
			new AudioWalletLoadTask(fragment, 
					(byte) 0).execute(params);
		}
	}
}
