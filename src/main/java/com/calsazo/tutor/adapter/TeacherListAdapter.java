/*
 * ListView adapter for teacher lists. model.result holds every loaded teacher, and refreshItems
 * copies into displayItems each teacher whose id is not in followedIds. Rows, counts and positions
 * all come from displayItems, so any change to result or followedIds must be followed by
 * refreshItems and then notifyDataSetChanged. model.type picks the row layout and the
 * TeacherViewHolder subclass, decides whether rows are clickable and serves as the request code
 * for the detail screen. The adapter is also the ApiListener for batch-follow replies.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.HomeActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.TeacherDetailNewActivity;
import com.calsazo.tutor.event.ClearSelectionEvent;
import com.calsazo.tutor.event.EmptyListEvent;
import com.calsazo.tutor.event.SelectionEmptyEvent;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.model.TeacherBatchFollowModel;
import com.calsazo.tutor.model.TeacherItem;
import com.calsazo.tutor.model.TeacherListModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.AudioBuyRequest;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.ConfirmDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;

public final class TeacherListAdapter extends BaseAdapter implements ApiListener {
    public int requestCode = 1001;
    public int pageNum = 1;

    String gradeId;
    String subjectId;
    Context context;
    /**
     * Teacher ids picked for batchFollow; in type 3 lists, addFollowedId also drops the id from
     * this list.
     */
    LinkedList<String> selectedIds;
    /**
     * Unfiltered source list; its type is read on every getView call and whenever a teacher's
     * details are opened.
     */
    TeacherListModel model;

    private LayoutInflater inflater;
    /**
     * Ids to hide from displayItems. add does not check for duplicates and remove drops only one
     * occurrence, so an id added twice stays hidden after one removal.
     */
    private ArrayList<String> followedIds;
    private java.util.ArrayList<TeacherItem> displayItems;
    private Problem problem;

    /**
     * Each bind replaces the view's listener, so a recycled row acts on its new item.
     */
    static void setAudioClickListener(TeacherListAdapter adapter, ImageView view, TeacherItem item, boolean isAudio) {
        view.setOnClickListener(new TeacherAudioClickListener(adapter, item, isAudio));
    }

    static void bindStats(TeacherListAdapter adapter, TeacherViewHolder holder, TeacherItem item) {
        // The stats block is hidden only when both counts sum to zero and there is no
        // good-evaluation rate; the footer stays visible either way.
        if (item.messageNum + item.audioSetNum == 0 && TextUtils.isEmpty(item.goodEvalRate)) {
            holder.statsContainer.setVisibility(View.GONE);
            holder.statsDivider.setVisibility(View.GONE);
            holder.statsFooter.setVisibility(View.VISIBLE);
        } else {
            holder.statsContainer.setVisibility(View.VISIBLE);
            holder.statsDivider.setVisibility(View.VISIBLE);
            holder.statsFooter.setVisibility(View.VISIBLE);
            // Example: messageNum 0, audioSetNum 3 and goodEvalRate "95%" leave messageText empty,
            // and the summary becomes the audio-set string, a full-width comma, the rate label and
            // "95%".
            String messageText = item.messageNum != 0
                    ? adapter.context.getString(R.string.teacher_message_count, Integer.valueOf(item.messageNum)) : "";
            holder.messageText.setText(messageText);
            StringBuilder builder = new StringBuilder();
            if (item.audioSetNum != 0) {
                builder.append(adapter.context.getString(R.string.teacher_audio_set_count, Integer.valueOf(item.audioSetNum)));
            }
            if (!TextUtils.isEmpty(item.goodEvalRate)) {
                if (builder.length() > 0) {
                    builder.append('，');
                }
                builder.append(adapter.context.getString(R.string.teacher_good_rate));
                builder.append(item.goodEvalRate);
            }
            holder.summaryText.setText(builder.toString());
        }
    }

    /**
     * Free-item confirm dialog; confirming hands this item to TeacherSelectConfirmListener.
     */
    static void showFreeDialog(TeacherListAdapter adapter, TeacherItem item) {
        String message = "<p>" + item.nickname + "老师讲解</p>此讲解免费";
        TeacherSelectConfirmListener listener = new TeacherSelectConfirmListener(adapter, item);
        new ConfirmDialog(adapter.context, "取消", "确定", message, listener).show();
    }

    static void showPayDialog(TeacherListAdapter adapter, TeacherItem item, boolean isAudio) {
        // Points default to 1. A configured value that fails to parse keeps that default, and a
        // negative value becomes 0, so "abc" gives 1 and "-3" gives 0.
        int points = 1;
        try {
            points = Integer.valueOf(HomeActivity.priceConfig);
        } catch (Exception e) {
            // keep the default price when the configured value is not a number
        }
        if (points < 0) {
            points = 0;
        }
        // The audio path needs item.audioInfo to be set and passes its audioId and the nickname;
        // the other path passes the subject, grade and teacher ids. Both paths cast context to
        // Activity.
        if (isAudio) {
            LoginUtil.showPayDialog((Activity) adapter.context, points, 6,
                    new AskCompleteFinishCallback(adapter, item, isAudio), item.audioInfo.audioId, item.nickname);
        } else {
            LoginUtil.showPayDialog((Activity) adapter.context, points, 5,
                    new AskCompleteCallback(adapter, item), adapter.subjectId, adapter.gradeId, item.teacherId);
        }
    }

    /**
     * model.type doubles as the request code, so the host's onActivityResult can tell which list
     * type opened the detail screen.
     */
    static void openTeacherDetail(TeacherListAdapter adapter, String teacherId) {
        Intent intent = new Intent(adapter.context, TeacherDetailNewActivity.class);
        intent.putExtra("teacher_id", teacherId);
        ((Activity) adapter.context).startActivityForResult(intent, adapter.model.type);
    }

    /**
     * Fills the holder's stats views from a row view so that bindStats can use them.
     */
    static void initStatsViews(TeacherViewHolder holder, View view) {
        holder.messageText = (TextView) view.findViewById(R.id.teacher_item_message_text);
        holder.summaryText = (TextView) view.findViewById(R.id.teacher_item_summary_text);
        holder.statsContainer = (RelativeLayout) view.findViewById(R.id.teacher_item_stats_container);
        holder.statsFooter = view.findViewById(R.id.teacher_item_stats_footer);
        holder.statsDivider = view.findViewById(R.id.teacher_item_stats_divider);
    }

    /**
     * The nickname is wrapped in a colored font tag, so the dialog message is HTML; confirming
     * sends the lesson request through RequestLessonListener.
     */
    static void showRequestDialog(TeacherListAdapter adapter, TeacherItem item) {
        RequestLessonListener listener = new RequestLessonListener(adapter, item);
        new ConfirmDialog(adapter.context, "取消", "发送请求",
                "向<font color='#3689d5'>" + item.nickname + "</font>老师请求讲解", listener)
                .show();
    }

    /**
     * The collections are created before refreshItems runs, because it reads followedIds and fills
     * displayItems; calling it earlier would throw NullPointerException.
     */
    private TeacherListAdapter(Context context, TeacherListModel model) {
        followedIds = new ArrayList<String>();
        this.displayItems = new ArrayList<TeacherItem>();
        this.context = context;
        this.model = model;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.selectedIds = new LinkedList<String>();
        this.refreshItems(model);
    }

    public TeacherListAdapter(Context context, TeacherListModel model, String gradeId,
                              String subjectId, Problem problem) {
        // gradeId, subjectId and problem are set after this(...), so the first refreshItems runs
        // without them; refreshItems does not read any of them.
        this(context, model);
        this.gradeId = gradeId;
        this.subjectId = subjectId;
        this.problem = problem;
    }

    /**
     * Rebuilds displayItems from model.result minus the followed ids, keeping order: result [A, B,
     * C] with followed [B] gives [A, C]. A null model or null result leaves displayItems as it
     * was.
     */
    private void refreshItems(TeacherListModel teacherListModel) {
        if (teacherListModel != null && teacherListModel.result != null) {
            displayItems.clear();
            for(TeacherItem teacherItem : teacherListModel.result) {
                if(!followedIds.contains(teacherItem.teacherId)) {
                    displayItems.add(teacherItem);
                }
            }
        }
    }

    /**
     * Hides a teacher after a follow; if that empties the list, EmptyListEvent is posted before
     * the redraw.
     */
    public final void addFollowedId(String teacherId) {
        followedIds.add(teacherId);
        if (3 == model.type) {
            selectedIds.remove(teacherId);
        }
        refreshItems(model);
        if (displayItems.isEmpty()) {
            EmptyListEvent emptyListEvent = new EmptyListEvent();
            EventBus.getDefault().post(emptyListEvent);
        }
        notifyDataSetChanged();
    }

    public final void removeFollowedId(String teacherId) {
        followedIds.remove(teacherId);
        refreshItems(model);
        notifyDataSetChanged();
    }

    /**
     * model.result must be non-null. This method refilters but does not call notifyDataSetChanged,
     * so the new rows appear only once that is called.
     */
    public final void appendItems(ArrayList<TeacherItem> list) {
        this.model.result.addAll(list);
        this.refreshItems(this.model);
    }

    /**
     * Empties the result list, the displayed items and the followed ids, but keeps selectedIds and
     * does not redraw.
     */
    public final void clearAll() {
        this.model.result.clear();
        this.displayItems.clear();
        this.followedIds.clear();
    }

    /**
     * Sets isFollowed on every matching item in both lists; a null id does nothing at all, not
     * even a redraw.
     */
    public final void setFollowStatus(String teacherId, boolean status ) {
        if (teacherId != null) {
            if (this.model != null && this.model.result != null) {
                for (TeacherItem teacherItem : this.model.result) {
                    if (teacherId.equals(teacherItem.teacherId)) {
                        teacherItem.isFollowed =  status;
                    }
                }
            }
            // displayItems holds the same objects that refreshItems copied from model.result, so
            // this loop mostly touches items the first loop has already set.
            for (TeacherItem teacherItem : this.displayItems) {
                if (teacherId.equals(teacherItem.teacherId)) {
                    teacherItem.isFollowed =  status;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.displayItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.displayItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * When inflating, the layout and holder are picked by model.type: types 3, 4, 2 and 5 each
     * have their own, while 6 and any other value share the follow layout with different holders.
     * A recycled row keeps the holder chosen when it was inflated.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View thisView;
        TeacherViewHolder holder;

        if (convertView == null) {
            if (model.type == 3) {
                thisView = inflater.inflate(R.layout.tuitu_item_teacher2, null);
                holder = new FavoriteViewHolder(this);
            }else if (model.type == 4) {
                thisView = inflater.inflate(R.layout.tuitu_item_teacher3, null);
                holder = new AudioActionViewHolder(this);
            }else if (model.type == 2) {
                thisView = inflater.inflate(R.layout.tuitu_item_teacher_count, null);
                holder = new DynamicListViewHolder(this);
            }else if (model.type == 5) {
                thisView = inflater.inflate(R.layout.tuitu_item_teacher4, null);
                holder = new DistanceViewHolder(this);
            }else if (model.type == 6) {
                thisView = inflater.inflate(R.layout.tuitu_item_teacher_follow, null);
                holder = new FollowItemViewHolder(this);
            }else {
                thisView = inflater.inflate(R.layout.tuitu_item_teacher_follow, null);
                holder = new FollowViewHolder(this);
            }
            holder.teacherAvatar = (ImageView) thisView.findViewById(R.id.stu_teacher_iv);
            holder.audioIcon = (ImageView) thisView.findViewById(R.id.item_audio_img);
            holder.levelIcon = (ImageView) thisView.findViewById(R.id.teacher_level_img);
            holder.nameText = (TextView) thisView.findViewById(R.id.item_tearcher_name);
            holder.subjectText = (TextView) thisView.findViewById(R.id.item_tearcher_subject);
            holder.arrowIcon = (ImageView) thisView.findViewById(R.id.item_rate);
            holder.statusText = (TextView) thisView.findViewById(R.id.item_tearcher_grades);
            holder.priceText = (TextView) thisView.findViewById(R.id.item_tearcher_course);
            holder.tagContainer = (LinearLayout) thisView.findViewById(R.id.teacher_tag1);
            holder.divider = thisView.findViewById(R.id.teacher_tag_splite);
            holder.initViews(thisView);
            thisView.setTag(holder);
        }else {
            thisView = convertView;
            holder = (TeacherViewHolder) convertView.getTag();
        }

        TeacherItem teacherItem = this.displayItems.get(position);
        // Every branch sets visibility explicitly because a recycled row keeps the previous item's
        // state.
        if (teacherItem.isOrgTeacher) {
            holder.levelIcon.setVisibility(View.VISIBLE);
        }else {
            holder.levelIcon.setVisibility(View.GONE);
        }

        String displayName = LoginUtil.getDisplayName(teacherItem.nickname, teacherItem.name);
        holder.nameText.setText(displayName);

        // Gender values 2 and 1 pick the icon and the image-loader options for the avatar. Any
        // other value hides the icon and loads no avatar, so teacherAvatar keeps whatever it
        // showed before.
        if (teacherItem.gender == 2) {
            holder.audioIcon.setVisibility(View.VISIBLE);
            holder.audioIcon.setImageResource(R.drawable.female_atv);
            ImageLoader.getInstance().displayImage(teacherItem.avatarUrl, holder.teacherAvatar, EDUApplication.teacherOptions, null);
        }else if (teacherItem.gender == 1) {
            holder.audioIcon.setVisibility(View.VISIBLE);
            holder.audioIcon.setImageResource(R.drawable.male_atv);
            ImageLoader.getInstance().displayImage(teacherItem.avatarUrl, holder.teacherAvatar, EDUApplication.avatarOptions, null);
        }else {
            holder.audioIcon.setVisibility(View.GONE);
        }

        holder.subjectText.setText(String.valueOf(teacherItem.courseYear) + "年教龄");
        // A zero resource id means there is no star icon, so the view is hidden.
        int resId = LoginUtil.getStarIcon(teacherItem.star, true);
        if (resId != 0) {
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.arrowIcon.setImageResource(resId);
        }else {
            holder.arrowIcon.setVisibility(View.GONE);
        }

        // The tag row is hidden only when grades and subjects are both empty, and the divider
        // shows only when both are present; grades set with empty subjects shows the row without
        // the divider.
        if (!(TextUtils.isEmpty(teacherItem.grades) && TextUtils.isEmpty(teacherItem.subjects))) {
            holder.tagContainer.setVisibility(View.VISIBLE);
            if ( TextUtils.isEmpty(teacherItem.grades) || TextUtils.isEmpty(teacherItem.subjects)) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            holder.statusText.setText(teacherItem.grades);
            holder.priceText.setText(teacherItem.subjects);
        }else {
            holder.tagContainer.setVisibility(View.GONE);
        }

        // Subclass-specific binding runs last, so it can override anything set above.
        holder.bindData(teacherItem);

        // Type 4 rows get no row click. For other types, a fresh listener is bound on each call so
        // that a recycled row opens its current teacher.
        if (model.type != 4) {
            thisView.setOnClickListener(new TeacherItemClickListener(this, teacherItem));
        }

        return thisView;
    }

    public final void buyAudio(TeacherItem teacherItem) {
        // Members buy directly: the reply passes through PurchaseCallbackAdapter to
        // PurchaseSuccessCallback, which sets the result, shows a toast and finishes the activity.
        // Non-members get the buy dialog with PurchaseFinishListener. Both paths need
        // teacherItem.audioInfo to be set.
        if (LoginUtil.isMember(context)) {
            Context ctx = context;
            String audioId = teacherItem.audioInfo.audioId;
            PurchaseSuccessCallback successCallback = new PurchaseSuccessCallback(this);
            AudioBuyRequest audioBuyRequest = new AudioBuyRequest(ctx);
            audioBuyRequest.setListener(new PurchaseCallbackAdapter(this, successCallback));
            // The request is built either way, but it is sent only when this is not a fast repeat
            // tap.
            if (!LoginUtil.isFastDoubleClick()) {
                audioBuyRequest.buy(audioId, 1, true);
            }
        }else {
            LoginUtil.showBuyAudioDialog((Activity) context, new PurchaseFinishListener(this), teacherItem.audioInfo.audioId);
        }
    }

    /**
     * The event is posted with cleared set to true whether or not there was anything to clear.
     */
    public final void resetSelection() {
        if (selectedIds != null) {
            selectedIds.clear();
        }
        ClearSelectionEvent clearSelectionEvent = new ClearSelectionEvent();
        clearSelectionEvent.cleared = true;
        EventBus.getDefault().post(clearSelectionEvent);
    }

    /**
     * Does nothing when the selection is empty. The reply comes back to this adapter's onSuccess,
     * and the selection is not cleared here, so the posted SelectionEmptyEvent always carries
     * isEmpty false.
     */
    public final void batchFollow() {
        if (selectedIds != null && selectedIds.size() > 0) {
            TeacherRequest teacherRequest = new TeacherRequest(context);
            teacherRequest.setListener(this);
            teacherRequest.batchFollow(selectedIds);
            SelectionEmptyEvent selectionEmptyEvent = new SelectionEmptyEvent();
            selectionEmptyEvent.isEmpty = selectedIds.size() <= 0;
            EventBus.getDefault().post(selectionEmptyEvent);
        }
    }

    /**
     * Only a TeacherBatchFollowModel reply closes the hosting activity; any other result, and
     * every failure, is ignored.
     */
    @Override
    public final void onSuccess(Object result) {
        if (result instanceof TeacherBatchFollowModel) {
            ((Activity) context).finish();
        }
    }

    @Override
    public final void onFailure(Object error) {
    }

    /**
     * Adjusts messageNum on the first displayed item with a matching id and redraws. Followed
     * teachers are not in displayItems, so their counts stay unchanged, and when nothing matches
     * there is no redraw.
     */
    public final void updateMessageCount(String targetTeacherId, boolean increase) {
        if (displayItems == null) {
            return;
        }
        for (TeacherItem displayItem : displayItems) {
            if (displayItem.teacherId != null && displayItem.teacherId.equals(targetTeacherId)) {
                if (increase) {
                    ++displayItem.messageNum;
                }else {
                    --displayItem.messageNum;
                }
                notifyDataSetChanged();
                return;
            }
        }
    }
}
