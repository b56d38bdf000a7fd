/*
 * Builds a custom action bar for every screen that extends it, registers the activity with
 * ObserverManager for its lifetime, and cancels its HTTP requests when it is destroyed. onCreate
 * calls initActionBar, which inflates getLayout() and finds the bar's views. It styles them from
 * hook methods that return 0 or a default here, attaches a swipe-back layout and installs the view
 * as the support action bar's custom view. initCustom then gives subclasses a last pass.
 * Subclasses change the bar by overriding those hooks and the click callbacks rather than editing
 * the views. The lifecycle methods also report resume and pause to TCAgent and keep isActive in
 * step with whether the app is in the foreground.
 */
package com.calsazo.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.tutor.R;
import com.calsazo.tutor.widget.SwipeBackLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class BaseFragmentActivity extends SherlockFragmentActivity implements Observer {
	
	/**
	 * Simple name of the runtime subclass, not of this base class, so each screen gets its own
	 * tag.
	 */
	public final String TAG = getClass().getSimpleName();

	/** 自定义actionbar对象 */
	public View mCustomView;

    public SwipeBackLayout swipeBackLayout;
	public RelativeLayout mActionBar;
	public ImageView mLeftBtn;
	public TextView mTitleTv;
	public TextView rightTv;
    public TextView rightTvNew;
    public TextView rank_entry;
	public ImageButton mRightBtn;
	public ImageButton mRightInnerBtn;
    public EditText etSearch;
    public ImageView ivSearchCancel;
    public FrameLayout searchLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The hooks called from initActionBar run inside the subclass's super.onCreate call, so
		// any subclass state set after that call is not yet there when they run.
		initActionBar();

        // Registers this activity as an ObserverManager listener; onDestroy removes it again, and
        // both sides call flush() first.
        ObserverManager.flush();
		ObserverManager.addListener(this);
	}

    @SuppressWarnings("deprecation")
    private void initActionBar() {
    	// Inflated with no parent, so the root's own layout_ attributes are not applied.
    	mCustomView = getLayoutInflater().inflate(getLayout(), null);

          getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); // 最好设为透明或跟你主题一致
          getWindow().getDecorView().setBackgroundDrawable(null);


        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(
                R.layout.swipe_back_layout, null);
        // swipeBackLayout exists only from this point on, so setSwipeBackEnable must not be called
        // before onCreate.
        swipeBackLayout.attachToActivity(this);


    	mActionBar = (RelativeLayout) mCustomView.findViewById(R.id.actionbar_rl);
		mLeftBtn = (ImageView) mCustomView.findViewById(R.id.actionbar_left_btn);
    	mRightBtn = (ImageButton)mCustomView.findViewById(R.id.actionbar_right_btn);
    	mRightInnerBtn = (ImageButton)mCustomView.findViewById(R.id.custom_rightbtn_inner);
		mTitleTv = (TextView) mCustomView.findViewById(R.id.actionbar_title);
		rightTv = (TextView)mCustomView.findViewById(R.id.custom_righttv);
        rightTvNew = (TextView)mCustomView.findViewById(R.id.custom_righttv_new);
        rank_entry = (TextView) mCustomView.findViewById(R.id.custom_rightbtn_inner_onrank);
        etSearch = (EditText) mCustomView.findViewById(R.id.actionbar_search_edittext);
        ivSearchCancel = (ImageView) mCustomView.findViewById(R.id.actionbar_search_cancel_btn);
        searchLayout = (FrameLayout) mCustomView.findViewById(R.id.actionbar_search_layer);


        // The two cases fill different slots: the back arrow goes in as the image, while
        // leftBtnRes() is applied as the background.
        if(isBackBtnShow()) {
            mLeftBtn.setImageResource(R.drawable.ic_btn_back);
        } else {
            mLeftBtn.setBackgroundResource(leftBtnRes());
        }
    	// A rightInnerBtnRes() of 0 clears the background, and that later decides that the inner
    	// button gets no click listener.
    	mRightInnerBtn.setBackgroundResource(rightInnerBtnRes());

    	// A plain background is used when either hook returns 0; only when both return resources
    	// is a state selector built. When both return 0 the button is left with no background and
    	// no listener.
    	if(rightBtnRes() == 0 || rightBtnClickRes() == 0) {
        	mRightBtn.setBackgroundResource(rightBtnRes());
    	}else {
    		// 创建选择器
    		StateListDrawable drawable = new StateListDrawable();
    		// The first matching entry wins. Unpressed and unfocused shows the normal image
    		// whether or not selected, focused but unpressed shows the clicked image, and any
    		// pressed state fails the first four entries and reaches the last two, which show the
    		// clicked image.
    		drawable.addState(new int[] { -android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed }, getResources().getDrawable(rightBtnRes()));
    		drawable.addState(new int[] { -android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed }, getResources().getDrawable(rightBtnRes()));
    		drawable.addState(new int[] { android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed }, getResources().getDrawable(rightBtnClickRes()));
    		drawable.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed }, getResources().getDrawable(rightBtnClickRes()));
    		drawable.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_pressed }, getResources().getDrawable(rightBtnClickRes()));
    		drawable.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(rightBtnClickRes()));
    		mRightBtn.setBackgroundDrawable(drawable);
    	}

    	titleClickable();
    	// title() and rightTextView() turn a resource id of 0 into "", so the text is cleared
    	// instead of being looked up.
    	mTitleTv.setText(title());
    	rightTv.setText(rightTextView());

    	mLeftBtn.setOnClickListener(new LeftClickListener(this));
    	// Listeners go only on image buttons that ended up with a background, so a hook that
    	// returns 0 leaves that button both blank and unclickable.
    	if (mRightInnerBtn.getBackground() != null) {
    		mRightInnerBtn.setOnClickListener(new RightInnerClickListener(this));
    	}
    	if(mRightBtn.getBackground() != null) {
        	mRightBtn.setOnClickListener(new RightClickListener(this));
    	}
    	
    	if(rightTv != null) {
    		// 0 keeps the layout's own text style; a subclass returns a style resource to restyle
    		// the right text.
    		if (this.getTextViewStyle() != 0) {
    			rightTv.setTextAppearance(this, this.getTextViewStyle());
    		}
    		rightTv.setOnClickListener(new RightTvClickListener(this));		
    	}

    	// Only the custom view is shown, so the whole visible bar comes from mCustomView; without
    	// a support action bar the views are still set up but are never installed.
    	if(getSupportActionBar() != null) {
	    	getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	    	getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    	getSupportActionBar().setCustomView(mCustomView);
    	}

    	// initCustom runs after the bar is installed but before visibility is set, so
    	// showActionBarLayout and showRankEntry still decide whether the bar and the rank entry
    	// end up shown.
    	initCustom(mCustomView);
        if(showActionBarLayout()) {
            mActionBar.setVisibility(View.VISIBLE);
        } else {
            mActionBar.setVisibility(View.GONE);
        }

        if(showRankEntry()){
            rank_entry.setVisibility(View.VISIBLE);
        }else{
            rank_entry.setVisibility(View.GONE);
        }
    }

    public void setSwipeBackEnable(boolean enable){
        swipeBackLayout.setSwipeEnabled(enable);
    }

    public void setTitleStr(String title){
    	if(mTitleTv != null){
    		mTitleTv.setText(title);
    	}
    }

    public int getTextViewStyle() {
		return 0;
	}

    /**
     * Example: titleRes() of 0 gives ""; any other id is resolved with getString.
     */
    public String title() {
		int res = titleRes();
		return res != 0 ? getString(res) : "";
	}

    public String rightTextView() {
    	int res = rightTextViewRes();
		return res != 0 ? getString(res) : "";
	}
    
    /**
     * Any replacement layout must contain each view id looked up in initActionBar, because most of
     * those views are used straight away.
     */
    public int getLayout() {
		return R.layout.custom_bar;
    }

    public int rightBtnRes(){return 0;}

	public int leftBtnRes(){return R.drawable.ic_btn_back;}

	public int rightTextViewRes(){ return 0;}
	public int rightInnerBtnRes(){return 0;}
	public int rightBtnClickRes(){return 0;}
	public int titleRes(){return 0;}
	
	public boolean titleClickable(){
		return false;
	}
	
	public void openTitleDown(){};
	
	public void initCustom(View customView){};

	public boolean showActionBarLayout() {
        return true;
    }

	public boolean showRankEntry(){
        return false;
    }
    
	/**
	 * back按钮(默认为true)
	 */
	public boolean isBackBtnShow(){
		return true;
	}
	
	/**
	 * The default closes this activity; subclasses override it to do something else.
	 */
	public void onLeftClicked() {
		finish();
	}
	
	public void onRightClicked() {
		
	}
	
	public void onRightInnerClicked() {}
	public void rightTextViewClick(){};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the sync and async requests started with this activity as their Context; true
		// lets running requests be interrupted as well.
		AsyncHttpHelper.cancelRequests(this);
		ObserverManager.flush();
		ObserverManager.removeListener(this);
	}

	@Override
	public void update(Observable observable, Object data) {}




    private OnObservableChangedListener mOnObservableChangedListener;

    public void setOnObservableChangedListener(OnObservableChangedListener listener) {
        mOnObservableChangedListener = listener;
    }

	@Override
	public void onResume() {
		super.onResume();
		// Paired with TCAgent.onPause in onPause, so each resume report has a matching pause.
		TCAgent.onResume(this);
        // isActive is cleared in onStop once the app has left the foreground; coming back to any
        // of these activities sets it again.
        if(!isActive) {
            isActive = true;
        }
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	/**
	 * With the default isNeedSystemResConfig() of false, every call resets the configuration to
	 * defaults before returning, which keeps text from following the system font scale. Both
	 * branches return the same Resources object from super.
	 */
	@Override
	public Resources getResources() {
		Resources res = null;
		if(isNeedSystemResConfig()) {
			res = super.getResources();
		}else{
			res = super.getResources();
			Configuration config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		return res;
	}

	/**
	 * 设置系统文字大小不改变应用界面大小(默认为false)
	 */
	protected boolean isNeedSystemResConfig(){
		return false;
	}


    private boolean isActive = true; // 状态：应用默认在前台

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when switching to another activity of the same app; the process is
        // still in the foreground then, so isActive stays true.
        if(!isAppOnForeground()) {
            isActive = false;
        }
    }
    /**
     * 程序是否在前台运行
     *
     * @return
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Process names are compared with the package name, so only a process named exactly like
        // the package is recognised.
        String packageName = getApplicationContext().getPackageName();

        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null list from getRunningAppProcesses is treated as "not in the foreground".
        if (appProcesses == null)
            return false;

        // Only IMPORTANCE_FOREGROUND counts; a process that is visible but has a lower importance
        // is reported as background.
        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }
}
