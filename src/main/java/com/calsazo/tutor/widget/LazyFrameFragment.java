/*
 * Fragment base that copies the user-visible hint into userVisible, so subclasses can check
 * whether they are on screen.
 */
package com.calsazo.tutor.widget;

//frameFragment懒加载的子类封装类
public abstract class LazyFrameFragment extends FrameFragment {

	protected boolean userVisible;// fragment是否可见

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			userVisible = true;
		} else {
			userVisible = false;
		}
	}

}
