/*
 * Base for the API wrappers. It holds the Context that handlers read or cast, and the ApiListener
 * that every response handler reports to. showLoadingToast inflates view_toast and shows only its
 * right-hand layout across the screen. dismissDialog closes a dialog and swallows any exception
 * from closing it.
 */
package com.calsazo.tutor.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.calsazo.tutor.R;

/**
 * 为子类提供基础方法
 */
public class BaseApi {
	protected ApiListener listener; // 响应状态判断出口
	protected boolean inProgress = false; // 默认false
	/**
	 * Kept exactly as passed in. showLoadingToast and AlipayRunnable cast it to Activity, so
	 * callers that reach those paths must pass an Activity.
	 */
	final Context context;

	public final void setListener(ApiListener listener) {
		this.listener = listener;
	}

	// 构造方法
	public BaseApi(Context ctx) {
		this.context = ctx;
	}

	/** 请求数据中的提示框(弹框)
	 * 
	 * 只显示第二个加载布局，全屏居中短时显示
	 */
	protected final void showLoadingToast() {
		// A null context skips the toast entirely.
		if (context != null) {
			LayoutInflater layoutInflater = ((Activity) context)
					.getLayoutInflater();
			View view = layoutInflater.inflate(R.layout.view_toast, null);

			Toast toast = new Toast(context);
			RelativeLayout hiddenLayout = (RelativeLayout) view
					.findViewById(R.id.layout_left);
			RelativeLayout shownLayout = (RelativeLayout) view
					.findViewById(R.id.layout_right);

			TextView hiddenText = (TextView) view.findViewById(R.id.txt_toast_left);
			TextView shownText = (TextView) view.findViewById(R.id.txt_toast_right);

			// Both texts get the network_request_failed string, although only the right-hand one
			// is ever visible.
			hiddenText.setText(context.getResources().getText(R.string.network_request_failed));
			shownText.setText(context.getResources().getText(R.string.network_request_failed));

			hiddenLayout.setVisibility(View.GONE);
			shownLayout.setVisibility(View.VISIBLE);

			// Gravity.FILL with zero offsets makes the toast view fill the screen.
			toast.setGravity(Gravity.FILL, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(view);
			toast.show();
		}
	}
	
	/** 隐藏弹窗，忽略关闭时抛出的异常
	 * @param dialog
	 */
	protected static void dismissDialog(AlertDialog dialog) {
		try {
			if (dialog != null) {
				// Dismiss only while the dialog still has a window; any exception from dismissing
				// is ignored by the empty catches.
				if (dialog.getWindow() != null) {
					dialog.dismiss();
				}
			}
		} catch (IllegalArgumentException e) {

		} catch (Exception e) {

		}
	}
}
