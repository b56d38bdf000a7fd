/*
 * Shows a message list for one section chosen by a number: it hosts a MessageListFragment in the
 * container and picks the title from that section number. The static section value is shared by
 * every instance and persists between launches.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.data.DataManager;
import com.calsazo.tutor.fragment.MessageListFragment;

public class MessageListActivity extends BaseFragmentActivity {

    /**
     * Public static flag that other screens clear before they open this one; it is not read here.
     */
    public static boolean shouldReload = false;
    /**
     * Starts at 0 and is only overwritten by a non-zero "section" extra in titleRes, so one launch
     * can inherit the previous launch's section.
     */
    public static int section;

    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_layout);
        context = this;
        DataManager.init(context);
        MessageListFragment fragment = new MessageListFragment();
        // The fragment gets whatever value section holds at this point.
        fragment.setMessageType(section);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public int titleRes() {
        // A missing extra reads as 0, which leaves section unchanged.
        int sectionExtra = getIntent().getIntExtra("section", 0);
        if(sectionExtra != 0) {
            section = sectionExtra;
        }

        // Section 3 gives the system-message title, 2 the discuss title and 1 the ask title; any
        // other value returns 0.
        if(3 == section) {
            return R.string.menu_system_message;
        } else if(2 == section) {
            return R.string.menu_discuss;
        } else if(1 == section) {
            return R.string.menu_asksomething;
        }

        return 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

}
