/*
 * Hosts the settings fragment and handles the results that come back to it for invite sharing.
 * onCreate records the activity in a static field that onDestroy clears. onActivityResult first
 * passes a pending Weibo share to ShareManager. It then treats request code 90 as a picked
 * contact: it looks up that contact's phone number and opens an SMS composer filled with the
 * user's invite code and a download message.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.PersonalSettingFragment;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.ShareManager;
import com.calsazo.util.ViewUtils;

/**
 * 个人设置
 * 
 */
public class PersonalSettingActivity extends BaseFragmentActivity {

	private UserInfo userInfo = null;
	/**
	 * Set in onCreate and reset to null in onDestroy.
	 */
	private  static PersonalSettingActivity instance = null;
	private PersonalSettingFragment settingFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.layout_fragment_static);
		
		settingFragment = new PersonalSettingFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, settingFragment).commitAllowingStateLoss();
	}

	@Override
	public int titleRes() {
		return R.string.setting;
	}
	
	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   String smsTemplate = "邀请码：";
	   String downloadText = "下载优课通，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！ http://www.tutor-app.example/html/download.html";
	   String phoneNumber = null ;
	   
	   // AppConfig.weiboShare marks a share in progress. It is checked for every result, whatever
	   // the request code, and cleared after one forwarding, so later results do not reach
	   // ShareManager.
	   if(AppConfig.weiboShare) {
		   String shareText = smsTemplate + UserPrefs.getUserInfo(PersonalSettingActivity.this).getInvite_code() + downloadText;
		   ShareManager.getInstance(PersonalSettingActivity.this).onActivityResult(requestCode, resultCode, data, shareText);
		   AppConfig.weiboShare = false;
	   }
	   
	   // Request 90 returns a contact URI; when the result is not RESULT_OK nothing is sent.
	   if(requestCode == 90) {
		   String text = smsTemplate + UserPrefs.getUserInfo(PersonalSettingActivity.this).getInvite_code() + downloadText;
		   if(resultCode== RESULT_OK) {  
			   Uri uri = data.getData();  
			   Cursor mCursor = managedQuery(uri, null,null,null, null); 
			   // 若游标有值，说明手机通讯录中有已有联系人  
			   if(mCursor.moveToFirst()){  
				//获得联系人id  
				   String contactId = mCursor.getString(mCursor.getColumnIndex(ContactsContract.PhoneLookup._ID));     
				   String attribute = mCursor.getString(mCursor.getColumnIndex(ContactsContract.PhoneLookup.HAS_PHONE_NUMBER));     
				   // A HAS_PHONE_NUMBER value of "1" counts as having a number; any other value
				   // means none.
				   boolean hassPhoneNumber = Boolean.parseBoolean(attribute.equalsIgnoreCase("1") ? "true" : "false");     
				   //判断是否有电话号码     
				   if(hassPhoneNumber){     
					   //再通过电话这边表的contact_id来查询phone表，获取该联系人的所有号码数据     
					   Cursor hasPhoneCursor = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);     
					   // Each row overwrites phoneNumber, so a contact with several numbers ends
					   // up using the last one returned.
					   while(hasPhoneCursor.moveToNext()){     
						   phoneNumber = hasPhoneCursor.getString(hasPhoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));     
					   }     
					   hasPhoneCursor.close();
				   }   
			   }
			   // phoneNumber stays null when the contact has no number, so no SMS screen opens.
			   if(phoneNumber!=null) {
				   try {
					// An smsto: URI with sms_body opens a message to that number, prefilled with
					// the invite text; any exception while starting it shows a toast instead.
					Intent it = new Intent();
	                it.setData(Uri.parse("smsto:"+phoneNumber));
	                it.putExtra("sms_body", text);
					startActivity(it);
				} catch (Exception e) {
					ViewUtils.showToast(this, "分享失败，请检查权限设置");
				}
			   }
			   
		   }  
	  } else {
		   // Only results other than request 90 reach the base class.
		   super.onActivityResult(requestCode, resultCode, data);
	   }
	}
}
