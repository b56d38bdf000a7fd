/*
 * Member purchase callback. On success it sets the activity result to
 * MoreMediasActivity.requestCode, shows a success toast and closes the screen. Failure does
 * nothing.
 */
package com.calsazo.tutor;

import com.calsazo.util.ViewUtils;

  final class PurchaseCallbackForItem implements ResultCallback {
    
    final MoreMediasItemClickListener parent;
    
    PurchaseCallbackForItem(MoreMediasItemClickListener parent) {
      this.parent = parent;
    }

    @Override
    public final void onSuccess() {
      parent.activity.setResult(MoreMediasActivity.requestCode);
      ViewUtils.showToast(parent.activity.context, "购买成功");
      parent.activity.finish();
    }

    @Override
    public final void onFailure() {}
  }
