/*
 * List-fragment counterpart of MyBaseFragment: inflates getLayoutRes(), binds the TopBar with id
 * top_bar when hasTopBar() is true, and registers with the hosting MyBaseActivity as its
 * FragmentCallback. There are no content or top bar init hooks, so subclasses set up both after
 * onCreateView.
 */
package com.calsazo.base;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsazo.tutor.R;
import com.calsazo.tutor.widget.TopBar;
import com.calsazo.tutor.widget.ViewVisibilityCallback;

/**
 * listFragment基类
 */
public abstract class MyBaseListFragment extends ListFragment implements FragmentCallback, ViewVisibilityCallback {

	private TopBar topBar = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(getLayoutRes(), container, false);
        if (hasTopBar()) {  
            // set top bar  
            topBar = (TopBar) root.findViewById(R.id.top_bar);  
            topBar.setCallback(this);   
        }  
        // The host must be a MyBaseActivity, otherwise this cast throws.
        MyBaseActivity activity = (MyBaseActivity)getActivity();
        activity.setFragmentCallback(this);

        return root;
	}
	
	/**
	 * return layout resource id
	 * @return layout resource id
	 */
	protected abstract int getLayoutRes();
	
	/**
	 * return  if has topBar
	 * @return has topBar
	 */
	protected abstract boolean hasTopBar();
	
	
}
