/*
 * An update prompt built on BaseAlertDialog with a fixed title and fixed button texts and the
 * forced-update layout. onCreate fills the log view with the new version and its update log, taken
 * from the stored UpdateResponse.
 */
package com.calsazo.tutor.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.umeng.update.UpdateResponse;

public final class UpdateDialog extends BaseAlertDialog {

	private TextView updateLogView;
    private UpdateResponse updateResponse;
	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        updateLogView = (TextView)findViewById(R.id.update_dialog_log);
        // With a null response, the log view keeps whatever text the layout gives it.
        if(updateResponse != null) {
            String updateLogStr;
            // \r\n starts each new line, and the empty line separates the install question from
            // the log.
            updateLogStr = "最新版本:" + updateResponse.version + "\r\n" + "最新版本已经下载, 是否安装?\r\n" + "\r\n" + updateResponse.updateLog;
            updateLogView.setText(updateLogStr);
        }
	}

	public UpdateDialog(Context context,UpdateResponse updateResponse, SelectionListener listener) {
		super(context, "发现新版本", "以后再说", "立即更新", listener);
        this.updateResponse = updateResponse;
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_force_update_dialog;
	}
}
