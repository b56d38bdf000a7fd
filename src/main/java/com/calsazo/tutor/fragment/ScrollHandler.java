/*
 * Handler that scrolls the knowledge-point picker's scroll view to its bottom or top, chosen by
 * each message's what code.
 */
package com.calsazo.tutor.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ScrollHandler extends Handler {
    final SelectKnowledgePointFragment fragment;

    ScrollHandler(SelectKnowledgePointFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * what 0 scrolls fully down (View.FOCUS_DOWN) and 1 scrolls fully up (View.FOCUS_UP). Other
     * values do nothing.
     */
    @Override
    public final void dispatchMessage(Message message) {
        // Because dispatchMessage is overridden instead of handleMessage, a Runnable posted to
        // this handler is not run. Every message goes through this switch.
        switch (message.what) {
            case 0:
                this.fragment.scrollView.fullScroll(View.FOCUS_DOWN);
                return;
            case 1:
                this.fragment.scrollView.fullScroll(View.FOCUS_UP);
                return;
            default:
                return;
        }
    }
}
