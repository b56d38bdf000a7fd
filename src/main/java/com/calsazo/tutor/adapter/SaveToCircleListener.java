/*
 * Keeps the BuySuccessCallback for the PublishListener given to the purchase-success dialog; it
 * declares no methods.
 */
package com.calsazo.tutor.adapter;

import com.calsazo.tutor.widget.PublishListener;

final class SaveToCircleListener implements PublishListener {

    final BuySuccessCallback callback;

    SaveToCircleListener(BuySuccessCallback callback) {
        this.callback = callback;
    }
}
