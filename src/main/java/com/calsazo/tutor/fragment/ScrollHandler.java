package com.calsazo.tutor.fragment;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
    final SelectKnowledgePointFragment fragment;

    ScrollHandler(SelectKnowledgePointFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * what 0 scrolls fully down (130 is View.FOCUS_DOWN) and 1 scrolls fully up (33 is
     * View.FOCUS_UP). Other values do nothing.
     */
    @Override
    public final void dispatchMessage(Message message) {
        switch (message.what) {
            case 0:
                this.fragment.scrollView.fullScroll(130);
                return;
            case 1:
                this.fragment.scrollView.fullScroll(33);
                return;
            default:
                return;
        }
    }
}
