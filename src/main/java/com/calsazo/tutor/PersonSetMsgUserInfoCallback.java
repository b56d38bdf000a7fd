/*
 * Stores the user info from a successful request on the activity. The result must be a
 * UserInfoModel. A failure leaves the stored info unchanged.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.model.UserInfoModel;
import com.calsazo.tutor.request.ApiListener;

final class PersonSetMsgUserInfoCallback implements ApiListener {
  final PersonSetMsgActivity activity;
  
  PersonSetMsgUserInfoCallback(PersonSetMsgActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object result) {
    UserInfoModel infoModel = (UserInfoModel) result;
    activity.userInfo = infoModel.result;
  }

  @Override
  public void onFailure(Object result) {
  }

}
