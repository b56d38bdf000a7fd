/*
 * Activity that receives pay callbacks from the SDK and relays them, with the static lastOrderNo,
 * to the Handler stored by WechatPayHelper.startPay. onResp relays only responses of type 5 that
 * have a non-empty order number. In that case it saves the number to UserPrefs and sends message 3
 * carrying an Intent with "order" and "err". Every other case only shows a toast, and every path
 * finishes through the static _activity. As in WXEntryActivity, isfirst and isok make onResume
 * finish the activity when it resumes again without a new intent.
 */
package com.calsazo.tutor.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.util.ViewUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	private static WXPayEntryActivity _activity;
	
	public static String lastOrderNo = "";
	public static Handler mHandler = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      _activity = this;
      setContentView(R.layout.wxentry);
      
    	HandleIntent(getIntent());
    	api	= WXAPIFactory.createWXAPI(this	,	null); 
    	api.registerApp("YOUR_WX_APP_ID");
    	api.handleIntent(getIntent(),	this);
  }
  
  @Override
  protected void onRestart() {
    super.onRestart();
  }
  
  @Override
  public void onResume()	{
  	// The first resume passes; a later one finishes the activity unless onNewIntent has set isok.
  	if (!(isfirst) && isok == false)	{
  		finish();
  	}  	
  	super.onResume();
  	isfirst = false;
  }
  
  @Override
  protected void onNewIntent(Intent intent)	{
  	isfirst = false;
  	isok = true;
  	com.tencent.mm.sdk.modelmsg.f req = new 	com.tencent.mm.sdk.modelmsg.f(intent.getExtras());
  	super.onNewIntent(intent);
  	setIntent(intent);
  	api.handleIntent(intent,	this);  	
  	HandleIntent(intent);
  }
  
  private void HandleIntent(Intent intent)	{
  	
  }
  
  /**
   * Field initializers run at construction, before onCreate, so both flags hold their starting
   * values by the first onResume.
   */
  private  Boolean isok = false;
  private  Boolean isfirst = true;
  

	@Override
	public void onReq(BaseReq req) {
	}

  @Override
  public void onDestroy() {
      super.onDestroy();
  }

	@Override
	public void onResp(BaseResp resp) {
		       if (resp.getType() == 5) {
			 new StringBuilder().append(lastOrderNo).append("   RechargeTCActivity   ").append(resp.errCode);
		         
		         if (TextUtils.isEmpty(lastOrderNo)) {		        	 
		        	 ViewUtils.showToast(this, getResources().getString(R.string.servererror5));		        
		        	 
		         }	else {
		         
		        	 Intent data = new	Intent(); 
		        	 data.putExtra("order", lastOrderNo);
		        	 // The order number is saved for both success and failure.
		        	 UserPrefs.saveOrderNo(this,  lastOrderNo);
		        	 if (resp.errCode == 0)	{
		        		 //支付成功
		        		 data.putExtra("err", "");
		        		 
		        		 // The message targets mHandler with what 3 and the Intent as obj, so
		        		 // mHandler must have been set, as startPay does, before a pay response
		        		 // arrives.
		        		 Message msg = Message.obtain(mHandler, 3, data); 
		        		 mHandler.sendMessage(msg);
		        		 
		        	 }	else	{
		        		 
		        		 ViewUtils.showToast(this,getResources().getString(R.string.pay_faild));		           
		        		 // The error code is sent as text; for example, errCode -1 gives "-1",
		        		 // while success sends an empty string.
		        		 data.putExtra("err", ""	+	resp.errCode);
		        		 
		        		 Message msg = Message.obtain(mHandler, 3, data); 
		        		 mHandler.sendMessage(msg);
		        		 
		        	 }
		        	 
		 	         
		         }
		         
		       }	else	{
		    	   
		    	   ViewUtils.showToast(this, getResources().getString(R.string.pay_faild));
		    	   
		       }
		    // The static _activity is the most recently created WXPayEntryActivity.
		    _activity.finish();
	}
}
