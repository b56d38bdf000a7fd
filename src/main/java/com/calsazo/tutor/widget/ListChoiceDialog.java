/*
 * Shows a title, an HTML-formatted message and a list of strings. Tapping a row passes its
 * position to the ItemSelectListener and closes the dialog, while the exit text only closes it.
 * Rows come from ChoiceListAdapter, which reads the items array directly from this dialog.
 */
package com.calsazo.tutor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsazo.tutor.R;

public final class ListChoiceDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	// 上下文
	private Context context;

	// 对话框的标题
	private String title;

	// 对话框中提示文本
	private String message;

	// 堆循环框中需要显示数据的数组
	String[] items;

	// 选择完成之后的回调函数
	private ItemSelectListener listener;

	// 构造
	public ListChoiceDialog(Context targetContext, String dialogTitle, String promptMessage,
							String[] selectableItems, ItemSelectListener selectCallback) {
		super(targetContext, R.style.dialog_bg_transparent_style);
		listener = selectCallback;

		context = targetContext;
		title = dialogTitle;
		// The array is held by reference, and the adapter indexes into it on each getView.
		items = selectableItems;
		message = promptMessage;
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list_choice_dialog);
		TextView dialogTitleView = (TextView) findViewById(R.id.confirm_dialog_title);
		TextView exitView = (TextView) findViewById(R.id.list_choice_dialog_exit);
		TextView promptMessageView = (TextView) findViewById(R.id.message);
		dialogTitleView.setText(title);
		// The message is parsed as HTML, so it may carry markup, while the title is set as plain
		// text.
		promptMessageView.setText(Html.fromHtml(message));
		// 初始化数据完成
		ListView listView = (ListView) findViewById(R.id.item_list);
		// This dialog is passed to the adapter so that rows can use its layout inflater and items.
		listView.setAdapter(new ChoiceListAdapter(this));
		listView.setOnItemClickListener(this);
		exitView.setOnClickListener(this);
	}

	// 列表项得点击时间，把选择结果的index传递回调用者
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// With no listener, a row tap does nothing, not even closing the dialog.
		if (listener != null) {
			listener.onItemSelected(position);
			this.dismiss();
		}
	}

	// 点击退出按钮关闭对话框
	@Override
	public final void onClick(final View v) {
			// Only the exit text registers this listener, so any click here closes the dialog
			// without reporting a choice.
			this.dismiss();
	}
}
