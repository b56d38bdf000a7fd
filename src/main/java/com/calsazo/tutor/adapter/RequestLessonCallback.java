/*
 * Reply handler for a lesson request: success marks the parent's TeacherItem as asked and redraws
 * the owning list so the change appears, while failure leaves everything unchanged.
 */
package com.calsazo.tutor.adapter;

import com.calsazo.tutor.request.ApiListener;

final class RequestLessonCallback implements ApiListener {
    final RequestLessonListener parent;

    RequestLessonCallback(RequestLessonListener listener) {
        this.parent = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        parent.item.hasAsk = true;
        parent.owner.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(Object error) {
    }
}
