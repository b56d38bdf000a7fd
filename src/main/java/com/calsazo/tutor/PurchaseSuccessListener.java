/*
 * Pay-dialog listener used for non-members. Once the purchase succeeds, it sets the activity
 * result to MoreMediasActivity.requestCode, shows a success toast and finishes the activity.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.adapter.PurchaseCallback;
import com.calsazo.util.ViewUtils;

  final class PurchaseSuccessListener implements PurchaseCallback {
    
    final MoreMediasItemClickListener parent;
    
    PurchaseSuccessListener(MoreMediasItemClickListener parent) {
      this.parent = parent;
    }

    @Override
    public final void onPurchased() {
      parent.activity.setResult(MoreMediasActivity.requestCode);
      ViewUtils.showToast(parent.activity, "购买成功");
      parent.activity.finish();
    }
  }
