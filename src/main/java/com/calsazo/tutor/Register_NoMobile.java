/*
 * Registers an account where the user types the phone number, password and verification code. The
 * get-code button checks the network, an 11-character number, and a 6 to 16 character password
 * without Chinese characters before asking UserApi for the salt/code. Submit registers once a
 * token is held and otherwise repeats that request. updateSubmitState and startCountDown are
 * package-private, so the text watchers and countdown timer in this package, all built with this
 * activity, can call them.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.ViewUtils;

/**
 * 非直接注册
 *
 */
public class Register_NoMobile extends BaseFragmentActivity implements View.OnClickListener {

	
	// 验证码
	private String code;

  	Context context;
  	
  	/**
  	 * Set from the number field only when a button is pressed; requestVerifyCode and
  	 * requestRegisterUser read this field rather than the view, so they depend on onClick having
  	 * set it first.
  	 */
  	String mobile;
  	
  	EditText mobileEdit;
  	EditText passwordEdit;
  	EditText codeEdit;
  	Button submitButton;
  	Button getCodeButton;
  	
  	/**
  	 * Registration is sent only while this is non-empty; nothing in this class assigns it.
  	 */
  	String token;
  	
  	// 确定密码
  	private String password;
  	
  	Boolean isSimple=false;
	
  	@Override
  	public void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		setContentView(R.layout.area_register_mobile_normal);

  		context = this;
  		
  		this.mobileEdit=(EditText)this.findViewById(R.id.txt_normal_user);
  		this.passwordEdit=(EditText)this.findViewById(R.id.edt_normal_password);
  		this.codeEdit=(EditText)this.findViewById(R.id.edt_normal_code);
  		this.submitButton=(Button)this.findViewById(R.id.btn_normal_submit);
  		this.getCodeButton=(Button)this.findViewById(R.id.btn_get_normal_code);
  		isSimple=getIntent().getBooleanExtra("issimple", isSimple);
 		codeEdit.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		// 注册按钮默认不可点击
		submitButton.setClickable(false);
		this.submitButton.setTextColor(this.getResources().getColorStateList(R.color.gray_text));
		// 添加文本输入变化监听事件
		codeEdit.addTextChangedListener(new NoMobileTextWatcher(this));
		mobileEdit.addTextChangedListener(new NoMobileTextWatcherB(this));
		passwordEdit.addTextChangedListener(new NoMobileTextWatcherC(this));	
  	}
  	
  	
  	@Override
  	public int titleRes() {
  		return R.string.register_mobile_title;
  	}
  	
  	// 根据输入内容切换注册按钮的可点击状态
  	void updateSubmitState() {
  		// Enabled only when the code has at least 6 characters, the number exactly 11, and the
  		// password at least 6 (length > 5). For example, 11 digits, a 5-character password and a
  		// 6-digit code stay disabled. Only clickability, text color and background change, not the
  		// enabled flag.
  		if (codeEdit.getText().length() >= 6 && mobileEdit.getText().length() == 11 && passwordEdit.getText().length() > 5) {
  			submitButton.setClickable(true);
  			submitButton.setTextColor(getResources().getColorStateList(R.color.submit_text_enabled));
  			submitButton.setBackgroundResource(R.drawable.btn_submit_enabled);
  		} else {
  			submitButton.setClickable(false);
  			submitButton.setTextColor(getResources().getColorStateList(R.color.gray_text));
  			submitButton.setBackgroundResource(R.drawable.btn_submit_disabled);
  		}
  	}
  	
  	// 禁用获取验证码按钮并开始倒计时
  	void startCountDown() {
  		getCodeButton.setEnabled(false);
  		new NoMobileCountdownTimer(this).start();
  	}
  	
  @Override
  public void onClick(View v) {
  	switch(v.getId()){
  	
  	case R.id.btn_get_normal_code:
  		
  		// Returning here has the same effect as break, since nothing follows the switch.
  		if(!NetworkUtils.isNetworkAvailable(context)){
  			ViewUtils.showToast(context, "没有网络了，检查一下吧！");
  			return;						
  		}
  		
  		
		code = codeEdit.getText().toString();
		// The number is trimmed, so surrounding spaces do not count toward the 11 characters.
		mobile=this.mobileEdit.getText().toString().trim();
  		password=this.passwordEdit.getText().toString().trim();
  		
  		// Only an exactly 11-character number reaches the password checks; any other length gets
  		// one toast about the number, e.g. a 10-digit entry gives the fewer-than-11 message. Only
  		// the length is checked here, not whether the characters are digits.
  		if(mobile!=null && mobile.length()==11){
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
  			// Reached only after both the number and the password pass; no countdown is started in
  			// this method.
  			requestVerifyCode();
  		}else{
  			if(TextUtils.isEmpty(mobile)){
  				ViewUtils.showToast(this, "请输入手机号");
  			}else if(mobile.length()<11){
  				ViewUtils.showToast(this, "手机号少于11位");
  				break;
  			}else if(mobile.length()>11){
  				ViewUtils.showToast(this, "手机号大于11位");
  				break;
  			}
  			
  		}	
  		
  		break;
  	case R.id.btn_normal_submit:		
  		code = codeEdit.getText().toString();
  		mobile=this.mobileEdit.getText().toString().trim();
  		password=this.passwordEdit.getText().toString().trim();
  		// True only when the number, password and code are all non-empty; otherwise the first
  		// empty one is reported, in the order number, code, password.
  		boolean allFilled=  (TextUtils.isEmpty(mobile)||TextUtils.isEmpty(password)||TextUtils.isEmpty(code))?false:true;
  		if(allFilled ){
  			// Only the password length is checked again here; the 11-character rule and the
  			// Chinese-character check run only on the get-code path.
  			if(6<=password.length() && password.length()<=16){
  				// Without a token the press only repeats the salt/code request, so the user must
  				// press submit again to register.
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
  		}else if(TextUtils.isEmpty(code)){
  			ViewUtils.showToast(this, "请输入验证码");
  		}else if(TextUtils.isEmpty(password)){
  			ViewUtils.showToast(this, "请输入密码");
  		}
  		
  		break;
  	}
  }
  
  // 获取验证码
  private void requestVerifyCode(){
	    // Uses the number stored by the last onClick; the reply goes to RegisterSaltCodeCallback,
	    // which holds this activity.
	    UserApi request = new UserApi(context);
      RegisterSaltCodeCallback myListener = new RegisterSaltCodeCallback(this);
      request.setListener(myListener);
      request.getSaltByMobile(mobile,"1");
  }
  
  // 请求注册
  private void requestRegisterUser() {
      
      UserApi request = new UserApi(this);
      NoMobileRegisterCallback myListener = new NoMobileRegisterCallback(this);
      request.setListener(myListener);
      // Sends the values as last read in onClick; the result goes to NoMobileRegisterCallback.
      request.register(mobile, password, code,token);
  }
}
