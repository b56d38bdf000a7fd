/*
 * Follow-button handler with four outcomes. Without a network it shows a toast; when logged out it
 * opens login; when the teacher is already followed it does nothing. Otherwise it follows the
 * teacher: the follow is applied locally, posted as an event, confirmed in a dialog, and only then
 * sent to the server with the adapter as listener.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

import com.cameralib.net.NetworkUtil;
import com.calsazo.tutor.event.TeacherListEvent;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.TeacherItem;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.widget.PublishConfirmDialog;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

final class FollowClickListener implements View.OnClickListener {
    final FollowViewHolder holder;
    final TeacherItem item;

    FollowClickListener(FollowViewHolder followViewHolder, TeacherItem teacherItem) {
        holder = followViewHolder;
        item = teacherItem;
    }

    @Override
    public final void onClick(View view) {
        if (!NetworkUtil.isNetworkAvailable(holder.teacherAdapter.context)) {
            ViewUtils.showToast(holder.teacherAdapter.context, "没有网络了，检查一下吧！");
        } else if (!UserPrefs.isLoggedIn(holder.teacherAdapter.context) || item.isFollowed) {
            if (!UserPrefs.isLoggedIn(holder.teacherAdapter.context)) {
                ViewUtils.startLogin(holder.teacherAdapter.context);
            }
        } else {
            // Local state and the event change before the request is sent, so the button updates
            // without waiting for the server.
            holder.teacherAdapter.setFollowStatus(item.teacherId, true);
            TeacherListEvent followEvent = new TeacherListEvent();
            followEvent.teacherId = item.teacherId;
            followEvent.followed = true;
            followEvent.changed = true;
            EventBus.getDefault().post(followEvent);
            holder.teacherAdapter.notifyDataSetChanged();
            new PublishConfirmDialog(holder.teacherAdapter.context, 52, item.teacherId, "关注成功", "保存到“学习圈-我的老师”", new SaveToTeacherListCallback(this)).show();
            TeacherRequest teacherRequest = new TeacherRequest(holder.teacherAdapter.context);
            teacherRequest.setListener(holder.teacherAdapter);
            teacherRequest.requestFollow(item.teacherId, 1);
        }
    }
}
