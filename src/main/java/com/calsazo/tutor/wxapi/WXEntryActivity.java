/*
 * Activity that receives SDK callbacks. On creation and on each new intent it hands the intent to
 * the IWXAPI, which calls back onResp. onResp reads the static pendingAction, which this class
 * never assigns. With a success code, action 1 posts a PayResultEvent and action 2 posts a
 * PayCancelEvent. Every path finishes the activity through the static instance. The firstLaunch
 * and hasNewIntent flags make onResume close the activity when it resumes again without a new
 * intent.
 */
package com.calsazo.tutor.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.event.PayCancelEvent;
import com.calsazo.tutor.event.PayResultEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

  /**
   * 确认和取消支付的状态
   */
  public static int pendingAction;
  public static String lastMessage = "";

  public static Handler callbackHandler = null;
  private IWXAPI wxApi;
  private Boolean hasNewIntent = false;
  private Boolean firstLaunch = true;

  private static WXEntryActivity instance;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    instance = this;
    setContentView(R.layout.wxentry);

    wxApi = WXAPIFactory.createWXAPI(this, null);
    wxApi.registerApp("YOUR_WX_APP_ID");

    wxApi.handleIntent(getIntent(), this);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  public void onResume() {
    // The first onResume passes because firstLaunch is still true. A later resume finishes the
    // activity unless onNewIntent has run, and once it has, hasNewIntent stays true for good.
    if (!firstLaunch && !hasNewIntent) {
      finish();
    }
    super.onResume();
    firstLaunch = false;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    firstLaunch = false;
    hasNewIntent = true;
    com.tencent.mm.sdk.modelmsg.f req = new com.tencent.mm.sdk.modelmsg.f(intent.getExtras());
    super.onNewIntent(intent);
    // Makes getIntent return the newest intent from now on.
    setIntent(intent);
    wxApi.handleIntent(intent, this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    
    // errCode 0 is the SDK's success code; any other code skips the events and only finishes.
    switch (resp.errCode) {
    case 0:
      switch (pendingAction) {
      case 1:
        PayResultEvent result = new PayResultEvent();
        result.position = -1;
        result.shareCountChange = 1;
        result.praiseState = -1;
        result.replyCountChange = 0;
        EventBus.getDefault().post(result);
        // The static instance is the most recently created WXEntryActivity.
        instance.finish();
        return;
      case 2:
        EventBus.getDefault().post(new PayCancelEvent());
        instance.finish();
        return;
      default:
        instance.finish();
        return;
      }
    default:
      break;
    }
    instance.finish();
  }
}
