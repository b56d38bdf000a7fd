/*
 * Registers an account for a phone number passed in the launching intent under "mobile". The
 * number is only displayed, and a salt/code request goes out as soon as the screen opens. The user
 * then enters a password and a verification code. The get-code button validates the password
 * before opening a verification dialog. The submit button registers through UserApi once a token
 * is held and otherwise repeats the code request. Replies go to callback objects that are each
 * built with this activity.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.VerifyCodeDialog;
import com.calsazo.util.ViewUtils;

/**
 * 直接注册
 *
 */
public class Register_HaveMobile extends BaseFragmentActivity implements View.OnClickListener {
  
    // 确定密码
    private String password;
    // 验证码
    private String code;
    private TextView titleText;
  	Context context;
  	private String mobile;
  	/**
  	 * Registration is sent only while this is non-empty; while it is null or empty, submit repeats
  	 * the code request instead. Nothing in this class assigns it.
  	 */
  	String token;
  	EditText passwordEdit;
  	EditText codeEdit;
  	Button submitButton;
  	Button getCodeButton;
  	int fromType = 1;
  	Boolean isSimple = false;
  	@Override
  	public void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		setContentView(R.layout.area_register_mobile_exact);
  		// The number comes only from the intent and there is no field to edit it, so a missing
  		// extra leaves mobile null and submit shows the "enter phone number" toast.
  		mobile=getIntent().getStringExtra("mobile");
  		context = this;
  		this.passwordEdit=(EditText)this.findViewById(R.id.edt_exact_password);
  		titleText = (TextView) this.findViewById(R.id.txt_exact_user);	
  		this.codeEdit=(EditText)this.findViewById(R.id.edt_exact_code);
  		this.submitButton=(Button)this.findViewById(R.id.btn_exact_submit);
  		this.getCodeButton=(Button)this.findViewById(R.id.btn_get_exact_code);
  		codeEdit.setOnClickListener(this);
  		getCodeButton.setOnClickListener(this);
  		submitButton.setOnClickListener(this);
  		// Appending an empty string turns the value into text even when the extra is missing, in
  		// which case the title reads "null".
  		titleText.setText(mobile+"");
  		isSimple=getIntent().getBooleanExtra("issimple", false);
  		// The code request goes out immediately on open, using the intent's number, without the
  		// network check the get-code button makes.
  		requestVerifyCode();
  		// 注册按钮默认不可点击
  		submitButton.setClickable(false);
  		this.submitButton.setTextColor(this.getResources().getColorStateList(R.color.gray_text));
  		// 添加文本输入变化监听事件
  		codeEdit.addTextChangedListener(new RegisterMobileWatcher(this));
  		passwordEdit.addTextChangedListener(new RegisterMobileExactWatcher(this));	
  }
  	@Override
  	public int titleRes() {
  		return R.string.register_mobile_title;
  	}
  	
  	// 禁用获取验证码按钮并开始倒计时
  	void startCountDown() {
  		getCodeButton.setEnabled(false);
  		new RegisterCountdownTimer(this).start();
  	}
  	
  @Override
  public void onClick(View v) {
  	switch(v.getId()){
  	
  	case R.id.btn_get_exact_code:
  		// Returning here has the same effect as break, since nothing follows the switch.
  		if(!NetworkUtils.isNetworkAvailable(context)){
  			ViewUtils.showToast(context, "没有网络了，检查一下吧！");
  			return;						
  		}
  		password=this.passwordEdit.getText().toString().trim();
  		// The password is checked before the dialog opens: a trimmed length outside 6..16 shows
  		// one toast and stops, e.g. "abc12" (5 characters) gives the fewer-than-6 message and no
  		// dialog.
  		if(password==null || password.length()<6 || password.length()>16){
  			if(TextUtils.isEmpty(password)){
  				ViewUtils.showToast(this, "密码不能为空");
  			}else if(password.length()<6){
  				ViewUtils.showToast(this, "密码少于6位");
  			}else if(password.length()>16){
  				ViewUtils.showToast(this, "密码大于16位");
  			}
  			
  			break;
  		}
  		//包含中文
  		if(LoginUtil.containsChinese(password)){
  			ViewUtils.showToast(context, "密码中不能包含中文字符哦~");
  			break;
  		}
  		RegisterVerifyCallback verifyListener=new RegisterVerifyCallback(this);
  		// The dialog receives the fixed number and type 1, and reports back through
  		// RegisterVerifyCallback, which holds this activity.
  		VerifyCodeDialog vcDialog=new VerifyCodeDialog(this,verifyListener,this.mobile,1);
  		vcDialog.show();
  		break;
  	case R.id.btn_exact_submit:
  		
  		// Unlike the password, the code is not trimmed, so a code of only spaces counts as filled.
  		code = codeEdit.getText().toString();
  		password=this.passwordEdit.getText().toString().trim();
  		boolean hasMobile=!TextUtils.isEmpty(mobile);
  		boolean hasPassword=!TextUtils.isEmpty(password);
  		boolean hasCode=!TextUtils.isEmpty(code);
  		
  		// All three must be non-empty before the length is checked; otherwise only the first
  		// missing one, in the order mobile, password, code, is reported.
  		if(hasMobile && hasPassword && hasCode){ 
  				
  				if(6<=password.length() && password.length()<=16)
  				{
  					// Without a token the press only repeats the salt/code request, so the user
  					// must press submit again to register.
  					if(TextUtils.isEmpty(token)){
  						requestVerifyCode();
  					}else{
  	 					requestRegisterUser();
  					}
  				}else{					
  					ViewUtils.showToast(this, "密码请输入6-16位");
  				}

  		}else if(TextUtils.isEmpty(mobile)){
  			ViewUtils.showToast(this, "请输入手机号码");
  		}
  		else if(TextUtils.isEmpty(password)){
  			ViewUtils.showToast(this, "请输入密码");
  		}else if(TextUtils.isEmpty(code)){
  			ViewUtils.showToast(this, "请输入验证码");
  		}
  		
  		break;
  	}
  }
  
  // 获取验证码
  private void requestVerifyCode(){
	    // Asks for the salt of this number with type "1"; the reply goes to
	    // HaveMobileSaltCodeCallback, which holds this activity.
	    UserApi request = new UserApi(context);
      HaveMobileSaltCodeCallback myListener = new HaveMobileSaltCodeCallback(this);
      request.setListener(myListener);
      request.getSaltByMobile(mobile,"1");
  }


  // 请求注册
  private void requestRegisterUser() {	  
      UserApi request = new UserApi(this);
      RegisterResponseCallback myListener = new RegisterResponseCallback(this);
      request.setListener(myListener);
      // Sends the password and code exactly as last read in onClick; the result goes to
      // RegisterResponseCallback.
      request.register(mobile, password, code,token);
  }  

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      switch (requestCode) {
          // For request 100, both RESULT_OK and 0 (RESULT_CANCELED) close this screen and report
          // RESULT_OK to its caller; other request codes change nothing here.
          case 100:
              if (resultCode == Activity.RESULT_OK) {
                  setResult(Activity.RESULT_OK);
                  this.finish();
              }
              if (resultCode == 0) {
                  setResult(Activity.RESULT_OK);
                  this.finish();
              }
              break;
          default:
              break;
      }
      super.onActivityResult(requestCode, resultCode, data);
  }
}
