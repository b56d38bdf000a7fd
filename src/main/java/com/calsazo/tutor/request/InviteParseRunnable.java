package com.calsazo.tutor.request;

import com.calsazo.tutor.model.InviteModel;

final class InviteParseRunnable implements Runnable {
    final DeferredResponseHandler parent;
    final byte[] bytes;

    InviteParseRunnable(DeferredResponseHandler parent, byte[] bytes) {
        this.parent = parent;
        this.bytes = bytes;
    }

    @Override
    public final void run() {
        String result = bytes == null ? "" : new String(bytes);
        // Any body that fromJsonOrNull maps to a non-null InviteModel counts as success, and status is
        // not checked. Otherwise the raw text goes to onFailure.
        InviteModel model = UserApi.fromJsonOrNull(result, InviteModel.class);
        if (model != null) {
            parent.api.listener.onSuccess(model);
        } else {
            parent.api.listener.onFailure(result);
        }
    }
}
