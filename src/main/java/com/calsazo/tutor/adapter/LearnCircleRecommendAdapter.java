/*
 * Binds a list of recommended specials into rows and handles three tap targets in each row: the
 * reply count opens comments, the share count opens a share dialog, and the praise count toggles a
 * praise on the server. Row positions travel in view tags that are set on every bind, and
 * clickedPosition names the row the next server result applies to. Praise and share-count replies
 * both reach onSuccess, which tells them apart by result type and updates the stored counts before
 * redrawing. updateCounts applies count changes that arrive from outside as an event.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.JsBridgeActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.LearnCircleActivity;
import com.calsazo.tutor.activity.VideoCommentActivity;
import com.calsazo.tutor.event.PayResultEvent;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.AddSpecialShareCountMode;
import com.calsazo.tutor.model.LearnCirclePraiseItem;
import com.calsazo.tutor.model.RecommendSpecialItem;
import com.calsazo.tutor.model.SpecialChildItem;
import com.calsazo.tutor.model.StudentSendMessageWhole;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.DynamicApi;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.viewholder.PanelHolder;
import com.calsazo.tutor.widget.NoScrollGirdView;
import com.calsazo.tutor.widget.ShareDialog;
import com.calsazo.tutor.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class LearnCircleRecommendAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener, ApiListener

{
    /**
     * The same object as context, cast once. It is used to store the share text prefix and suffix
     * when the share dialog opens.
     */
    private LearnCircleActivity activity;
    /**
     * The row that onSuccess and requestPraise act on. It is set by share and praise taps, and it
     * is public, so callers can set it too.
     */
    public int clickedPosition;
    private Context context;
    /**
     * Replaced by a new instance for each praise or share-count request, so each request has its
     * own listener.
     */
    private DynamicApi praiseHelper;
    /**
     * Tag of the praise footer tapped most recently. onSuccess takes the row's view holder from it
     * to redraw the praise icon and count.
     */
    private LearnCirclePraiseItem praiseItem;
    /**
     * -1 means no row is blocked. A praise tap on the row equal to this value is ignored.
     */
    private int praisedPosition = -1;
    private LayoutInflater inflater;
    private ArrayList<RecommendSpecialItem> specials;

    /**
     * The context must be a LearnCircleActivity, or the cast on the next line throws.
     */
    public LearnCircleRecommendAdapter(Context context) {
        this.context = context;
        this.activity = ((LearnCircleActivity) this.context);
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.specials = new ArrayList<>();
    }

    public final void setPraisedPosition(int position) {
        this.praisedPosition = position;
    }

    /**
     * Appends to the current list. The argument is adopted as the list only when no list exists
     * yet.
     */
    public final void addSpecials(ArrayList<RecommendSpecialItem> list) {
        if (this.specials != null) {
            this.specials.addAll(list);
            return;
        }
        this.specials = list;
    }

    public final int getCount() {
        if (this.specials != null) {
            return this.specials.size();
        }
        return 0;
    }

    /**
     * Applies changes made elsewhere to one row. Share and reply counts are adjusted by the
     * event's changes. praiseState 0 withdraws a praise and 1 adds one, and any other value leaves
     * the praise alone. For example, praise_count 10 with state 1 becomes 11, and can_praise
     * becomes false.
     */
    public final void updateCounts(int position, PayResultEvent event) {
        if (specials != null && specials.get(position) != null) {
            specials.get(position).share_count += event.shareCountChange;
            switch (event.praiseState) {
                case 0:
                    specials.get(position).praise_count = (-1L + specials.get(position).praise_count);
                    specials.get(position).can_praise = true;
                    break;
                case 1:
                    specials.get(position).praise_count = (1L + specials.get(position).praise_count);
                    specials.get(position).can_praise = false;
                    break;
            }

            specials.get(position).reply_count += event.replyCountChange;
            notifyDataSetChanged();
        }
    }

    public final Object getItem(int position) {
        return specials.get(position);
    }

    /**
     * Rows have no stable ids, so every row reports 0.
     */
    public final long getItemId(int position) {
        return 0L;
    }

    /**
     * A new row is inflated and its views are looked up once. Later binds reuse the PanelHolder
     * stored in the view's tag.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.learn_circle_recommend_item, null);
            PanelHolder holder = new PanelHolder();
            holder.rootView = convertView.findViewById(R.id.root_layout);
            holder.headerLayout = ((RelativeLayout) convertView.findViewById(R.id.header_layout));
            holder.avatarImage = ((ImageView) convertView.findViewById(R.id.avatar_image));
            holder.gridView = ((NoScrollGirdView) convertView.findViewById(R.id.pictures_gridview));
            holder.titleText = ((TextView) convertView.findViewById(R.id.title_text));
            holder.detailLayout = ((LinearLayout) convertView.findViewById(R.id.detail_layout));
            holder.detailText = ((TextView) convertView.findViewById(R.id.detail_text));
            holder.tagLayout = ((LinearLayout) convertView.findViewById(R.id.tag_layout));
            holder.tagText = ((TextView) convertView.findViewById(R.id.tag_text));
            holder.footerLayout = ((LinearLayout) convertView.findViewById(R.id.footer_layout));
            holder.footerText = ((TextView) convertView.findViewById(R.id.footer_text));
            holder.footerIcon = (ImageView) convertView.findViewById(R.id.footer_icon);
            holder.actionLayout = ((RelativeLayout) convertView.findViewById(R.id.action_layout));
            // The click listeners are attached only at inflate time. The row they act on comes
            // from the tags that are reset on every bind below.
            holder.footerLayout.setOnClickListener(this);
            holder.tagLayout.setOnClickListener(this);
            holder.detailLayout.setOnClickListener(this);
            convertView.setTag(holder);
        }
        PanelHolder holder = (PanelHolder) convertView.getTag();
        if (specials != null) {
            RecommendSpecialItem item = specials.get(position);
            if (item != null) {
                String titleUrl = item.special_title_url;
                String content = item.special_content;
                long shareCount = item.share_count;
                long praiseCount = item.praise_count;
                long replyCount = item.reply_count;
                boolean canPraise = item.can_praise;

                // A row with a special id shows the content layout. A row without one shows only
                // the action layout.
                if (!StringUtils.isEmpty(item.special_id)) {
                    // The content row at position 0 is bound but hidden entirely.
                    if (position == 0) {
                        holder.rootView.setVisibility(View.GONE);
                    } else {
                        holder.rootView.setVisibility(View.VISIBLE);
                    }
                    holder.headerLayout.setVisibility(View.VISIBLE);
                    holder.actionLayout.setVisibility(View.GONE);
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(titleUrl, holder.avatarImage, EDUApplication.rgbImageOptions, null);

                    // Each bind gives the grid a new picture adapter for this row's pictures. The
                    // grid's tag holds the row index, so onItemClick knows which special a tapped
                    // picture belongs to.
                    SpecialPictureAdapter pictureAdapter = new SpecialPictureAdapter(this.context);
                    pictureAdapter.setItems(item.picture);

                    holder.gridView.setAdapter(pictureAdapter);

                    holder.gridView.setTag(Integer.valueOf(position));

                    holder.gridView.setOnItemClickListener(this);
                    holder.titleText.setText(content);

                    // The share count goes in the detail text, the praise count in the footer and
                    // the reply count in the tag text. onClick uses the same layouts for sharing,
                    // praising and comments.
                    holder.detailText.setText(LoginUtil.formatCount(shareCount));

                    holder.footerText.setText(LoginUtil.formatCount(praiseCount));

                    holder.tagText.setText(LoginUtil.formatCount(replyCount));

                    // Bundling the row index with its holder lets a later praise reply redraw this
                    // exact row without a full refresh.
                    LearnCirclePraiseItem praiseTag = new LearnCirclePraiseItem();

                    praiseTag.setPosition(position);

                    praiseTag.setLearnCircleRecommendViewHolder(holder);

                    holder.footerLayout.setTag(praiseTag);

                    holder.tagLayout.setTag(Integer.valueOf(position));

                    holder.detailLayout.setTag(Integer.valueOf(position));

                    // The selected icon is shown while a praise is still possible, and the
                    // disabled icon once the row has been praised.
                    if (canPraise) {

                        holder.footerIcon.setImageResource(R.drawable.dynamic_detail_praise_selected);

                    } else {

                        holder.footerIcon.setImageResource(R.drawable.dynamic_detail_praise_disabled);
                    }
                } else {

                    holder.rootView.setVisibility(View.VISIBLE);
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.actionLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    public final void onClick(View view) {

        switch (view.getId()) {
            default:
                return;
            // Opens the comment screen for the tapped row, passing its special id and index.
            case R.id.tag_layout: {
                int position = ((Integer) view.getTag()).intValue();
                if (this.specials != null && specials.get(position) != null) {
                    VideoCommentActivity.start(this.context, this.specials.get(position).special_id, position, true);
                }
                break;
            }
            // Opens the share dialog for the tapped row. An empty title image and empty content
            // fall back to fixed defaults, and the link is built by appending the special id to a
            // fixed endpoint.
            case R.id.detail_layout: {
                int position = ((Integer) view.getTag()).intValue();
                if (this.specials != null && specials.get(position) != null) {
                    RecommendSpecialItem item = specials.get(position);
                    String specialId;
                    String content;
                    String titleUrl;
                    String url;
                    String title;
                    if (item != null) {
                        titleUrl = item.special_title_url;
                        content = item.special_content;
                        specialId = item.special_id;
                        title = item.special_title;
                    } else {
                        title = "";
                        specialId = "";
                        content = "";
                        titleUrl = "";
                    }
                    url = "http://webapi.tutorapp.example/api/special/getSpecialContent?specialId=" + specialId;
                    titleUrl = !TextUtils.isEmpty(titleUrl) ? titleUrl : "http://www.tutorsite.example/images/logo.3.0.png";
                    content = TextUtils.isEmpty(content) ? "神贴！强势围观。" : content;
                    UserInfo userInfo = UserPrefs.getUserInfo(this.context);
                    // Without saved user info, the dialog gets a null invite code.
                    String invite_code = userInfo != null ? userInfo.getInvite_code() : null;
                    final ShareDialog shareDialog = new ShareDialog(this.context, invite_code, 4, content, titleUrl, url);
                    shareDialog.setShareText(title);
                    // The activity keeps the share content and link, so they stay available after
                    // the dialog is shown.
                    this.activity.shareTextPrefix = content;
                    this.activity.shareTextSuffix = url;
                    shareDialog.resetShareMode();
                    // A static flag on the WeChat entry activity, set before the dialog appears.
                    WXEntryActivity.pendingAction = 1;
                    shareDialog.show();
                    shareDialog.setTipText("好东西要分享，好朋友更亲近");
                    // Recording the row here means a later requestPraise call adds the share to
                    // this row.
                    this.clickedPosition = position;
                }
                break;
            }
            case R.id.footer_layout:
                this.praiseItem = (LearnCirclePraiseItem) view.getTag();
                int position = this.praiseItem.getPosition();
                // Taps on the row stored as praisedPosition do nothing. For any other row, a
                // praise request is sent with a new API helper and its own listener.
                if (this.praisedPosition != position) {
                    if (this.specials != null && specials.get(position) != null) {
                        RecommendSpecialItem item = this.specials.get(position);
                        this.praiseHelper = new DynamicApi(this.context, -1);
                        // The row and tag are copied into finals so the reply uses this tap's
                        // values, even if other taps change the shared fields first.
                        final int praisePosition = position;
                        final LearnCirclePraiseItem praiseTag = this.praiseItem;
                        // The reply is applied to the row tapped for this request.
                        this.praiseHelper.setListener(new ApiListener() {
                            public void onSuccess(Object result) {
                                // For the duration of the shared onSuccess, clickedPosition and
                                // praiseItem are pointed at this request's row. Afterwards
                                // clickedPosition is restored so a pending share keeps its row,
                                // while praiseItem stays on this request's tag.
                                int sharePosition = clickedPosition;
                                clickedPosition = praisePosition;
                                praiseItem = praiseTag;
                                LearnCircleRecommendAdapter.this.onSuccess(result);
                                clickedPosition = sharePosition;
                            }

                            public void onFailure(Object reason) {
                                LearnCircleRecommendAdapter.this.onFailure(reason);
                            }
                        });
                        this.clickedPosition = position;
                        // A row that can still be praised sends "1". An already praised row sends
                        // "0", which withdraws the praise.
                        if (item.can_praise) {
                            this.praiseHelper.praise(item.special_id, "1");
                        } else {
                            this.praiseHelper.praise(item.special_id, "0");
                        }
                    }
                }
                break;

        }

    }

    /**
     * Sends an add-share-count request, not a praise, for the row in clickedPosition. The reply
     * comes back to this adapter's onSuccess as an AddSpecialShareCountMode.
     */
    public final void requestPraise() {
        if (this.specials != null) {
            RecommendSpecialItem item = this.specials.get(this.clickedPosition);
            if (item != null) {
                this.praiseHelper = new DynamicApi(this.context, -1);
                this.praiseHelper.setListener(this);
                this.praiseHelper.addShareCount(item.special_id);
            }
        }
    }

    /**
     * Failures change nothing, so the local counts and icons stay as they were before the request.
     */
    public final void onFailure(Object reason) {
    }

    /**
     * The parent grid's tag is the row index and position is the picture index within that row.
     * Both are passed with the special's details to the web screen.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int row = ((Integer) parent.getTag()).intValue();
        if (this.specials != null && specials.get(row) != null) {
            RecommendSpecialItem item = this.specials.get(row);
            if (item.picture != null && item.picture.get(position) != null) {
                SpecialChildItem childItem = item.picture.get(position);
                JsBridgeActivity.open(this.context, row, item.special_id, childItem.id, item.special_content, item.special_title, item.special_title_url);
            }
        }
    }

    /**
     * Handles both server replies. A praise reply toggles the row in clickedPosition locally, and
     * a share-count reply adds one share.
     */
    public final void onSuccess(Object result) {
        PanelHolder holder = null;
        if ((result instanceof StudentSendMessageWhole)) {
            if (this.specials != null && specials.get(this.clickedPosition) != null) {
                boolean canPraise = this.specials.get(this.clickedPosition).can_praise;
                long praiseCount = this.specials.get(this.clickedPosition).praise_count;
                // Toggles the praise locally. For example, can_praise true with count 4 becomes
                // false with count 5, and the reverse takes 5 back to 4.
                if (canPraise) {
                    this.specials.get(this.clickedPosition).can_praise = false;
                    this.specials.get(this.clickedPosition).praise_count = (praiseCount + 1L);
                } else {
                    this.specials.get(this.clickedPosition).can_praise = true;
                    this.specials.get(this.clickedPosition).praise_count = (praiseCount - 1L);
                }
                if (this.praiseItem != null)
                    holder = this.praiseItem.getLearnCircleRecommendViewHolder();
                if (this.specials != null) {
                    RecommendSpecialItem recommendSpecialItem = this.specials.get(this.clickedPosition);
                    // The holder is redrawn only if its footer tag still points to this row,
                    // because a recycled view may now show a different row.
                    if (recommendSpecialItem != null
                            && ((LearnCirclePraiseItem) holder.footerLayout.getTag()).getPosition() == this.clickedPosition) {
                        if (recommendSpecialItem.can_praise) {
                            holder.footerIcon.setImageResource(R.drawable.dynamic_detail_praise_selected);
                        } else {
                            holder.footerIcon.setImageResource(R.drawable.dynamic_detail_praise_disabled);
                        }
                        holder.footerText.setText(LoginUtil.formatCount(recommendSpecialItem.praise_count));
                    }
                }
            }
        } else {
            // Results of any other type are ignored.
            if (!(result instanceof AddSpecialShareCountMode))
                return;
            // Adds one share to the row and redraws the whole list.
            if (this.specials != null && specials.get(this.clickedPosition) != null) {
                long shareCount = this.specials.get(this.clickedPosition).share_count;
                this.specials.get(this.clickedPosition).share_count = (shareCount + 1L);
                notifyDataSetChanged();
            }
        }
    }
}
