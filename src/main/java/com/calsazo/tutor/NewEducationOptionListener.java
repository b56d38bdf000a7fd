/*
 * Handles the two actions of an options sheet for failed uploads. Position 0 restarts all failed
 * uploads when a network is available. Position 1 asks the upload DAO to delete failed uploads.
 * Both hide the retry layout on success and report the outcome in a toast. Any other position does
 * nothing.
 */
package com.calsazo.tutor;

import android.view.View;

import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.data.UploadFilesDao;
import com.calsazo.tutor.widget.ActionSelectListener;
import com.calsazo.util.ViewUtils;

/**
 * 重试全部&删除全部
 */
final class NewEducationOptionListener implements ActionSelectListener {
    final NewEducationFragment fragment;

    NewEducationOptionListener(NewEducationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActionSelected(int position) {
        switch (position) {
            case 0:// 重试全部
                // Retry needs the host activity for the network check and the toasts, so a
                // detached fragment ignores the action.
                if (fragment.getActivity() != null) {
                    if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                        //有网络，重新上传
                        NewEducationFragment.uploadAllFailed(fragment);
                        if (fragment.retryLayout != null) {
                            fragment.retryLayout.setVisibility(View.GONE);//隐藏重试全部
                        }
                        ViewUtils.showToast(fragment.getActivity(), "已开始后台上传，请稍候");
                    } else {
                        ViewUtils.showToast(fragment.getActivity(), "没有网络了，检查一下吧！");
                    }
                }
                break;
            case 1:// 删除全部
                int result = UploadFilesDao.deleteFailedUploads(fragment.getActivity());
                // Only -1 counts as failure. Any other value, including 0, is reported as success.
                if (result != -1) {
                    ViewUtils.showToast(fragment.getActivity(), "删除成功");
                    if (fragment.retryLayout != null) {
                        fragment.retryLayout.setVisibility(View.GONE);//隐藏重试全部
                    }
                } else {
                    ViewUtils.showToast(fragment.getActivity(), "删除失败");
                }
                break;
        }
    }
}
