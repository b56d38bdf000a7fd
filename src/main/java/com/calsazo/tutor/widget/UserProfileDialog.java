/*
 * Profile card dialog built from a SupportDetailV2. It shows avatar, name, gender, school, support
 * and friend counts, and the question-request state. Taps on the support, request and follow rows
 * are forwarded to a ProfileActionListener. The caller updates the card afterwards through
 * onSupportClicked and markRequestSent. Both rely on the views created in onCreate, so they must
 * run after show. Counts are strings from the model, parsed as ints and capped at "99+".
 */
package com.calsazo.tutor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.model.SupportDetailV2;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.StringUtils;

public final class UserProfileDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private SupportDetailV2 detail;
    /**
     * Stays null until setListener is called, and every click branch checks for null first.
     */
    private ProfileActionListener listener = null;

    private ImageView avatarView;
    private TextView nameView;
    private ImageView genderView;
    private TextView schoolView;
    private TextView supportCountView;
    private TextView friendsCountView;
    public RelativeLayout supportLayout;
    public RelativeLayout followLayout;
    private TextView supportStateView;
    private ImageView supportIcon;
    /**
     * Display form of the support count, such as "42" or "99+".
     */
    private String supportCountText;
    /**
     * The support count string as received from the model; onSupportClicked parses it but never
     * updates it.
     */
    private String supportCountRaw;
    private TextView requestStateView;
    private ImageView requestIcon;
    private RelativeLayout requestLayout;
    private TextView requestTipView;

    /**
     * Snapshots of the two has_quest flags taken by refreshRequestState; onClick uses these rather
     * than the model, so they reflect the last refresh.
     */
    private String fromRequestState;
    private String toRequestState;

    public UserProfileDialog(Context context, SupportDetailV2 detail) {
        super(context, R.style.News_dialogstyle);
        this.context = context;
        this.detail = detail;
    }

    public final void setListener(ProfileActionListener listener) {
        this.listener = listener;
    }

    /**
     * Marks today's support as used and shows the count as one more than the original raw value.
     * For example, "5" shows "6" and "99" gives 100, which shows "99+". Since the raw value is
     * unchanged, calling this twice still shows "6".
     */
    public final void onSupportClicked() {
        if ("true".equals(detail.result.support.can_support)) {
            supportIcon.setImageResource(R.drawable.icon_supported1x);
            supportStateView.setText("今天已加");
            detail.result.support.can_support = "false";
        }
        supportCountText = "";
        if (!StringUtils.isEmpty(supportCountRaw)) {
            // A non-numeric count throws NumberFormatException; an empty or null count leaves the
            // label as it was.
            int count = Integer.parseInt(supportCountRaw);
            count = count + 1;
            if (count > 99) {
                supportCountText = "99+";
            } else {
                supportCountText = String.valueOf(count);
            }
            supportCountView.setText(supportCountText);
        }
    }
    /**
     * Records a sent request in the model and redraws the request row; the label changes to "sent"
     * only when from_request.has_quest is "false".
     */
    public final void markRequestSent() {
        detail.result.to_request.has_quest = "true";
        refreshRequestState();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_dialog);

        avatarView = (ImageView) findViewById(R.id.iv_head_portrait);
        nameView = (TextView) findViewById(R.id.tv_name);
        genderView = (ImageView) findViewById(R.id.iv_sex);
        requestStateView = (TextView) findViewById(R.id.request_state);
        requestIcon = (ImageView) findViewById(R.id.image);
        requestLayout = (RelativeLayout) findViewById(R.id.request_layout);
        requestTipView = (TextView) findViewById(R.id.request_tip);
        schoolView = (TextView) findViewById(R.id.tv_school);
        supportCountView = (TextView) findViewById(R.id.tv_support_count);
        supportStateView = (TextView) findViewById(R.id.support_state);
        supportIcon = (ImageView) findViewById(R.id.support_image);
        friendsCountView = (TextView) findViewById(R.id.focus_count);
        supportLayout = (RelativeLayout) findViewById(R.id.support_layout);
        followLayout = (RelativeLayout) findViewById(R.id.follow_layout);

        // All three rows send their clicks to onClick, which dispatches on the view id.
        supportLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        requestLayout.setOnClickListener(this);

        // Any can_support value other than "true", including null, shows the already-supported
        // icon and label.
        if ("true".equals(detail.result.support.can_support)) {
            supportIcon.setImageResource(R.drawable.icon_support1x);
        } else {
            supportIcon.setImageResource(R.drawable.icon_supported1x);
            supportStateView.setText("今天已加");
        }

        // Gender "1" shows the male icon and "2" the female icon; any other value hides the icon.
        if ("1".equals(detail.result.user_info.gender)) {
            genderView.setImageResource(R.drawable.iv_sex_male);
        } else if ("2".equals(detail.result.user_info.gender)) {
            genderView.setImageResource(R.drawable.iv_sex_femal1x);
        } else {
            genderView.setVisibility(View.GONE);
        }
        // Gender "2" loads the avatar with placeholderOptions and every other gender with
        // headerOptions.
        ImageLoader.getInstance().displayImage(detail.result.user_info.profile_image_url, avatarView,
                "2".equals(detail.result.user_info.gender) ? EDUApplication.placeholderOptions : EDUApplication.headerOptions, null);
        nameView.setText(detail.result.user_info.loginname);

        // Missing school or grade falls back to "unknown school" or "unknown grade", joined by two
        // spaces.
        String school = !StringUtils.isEmpty(detail.result.user_info.edu_school) ? detail.result.user_info.edu_school : "未知学校";
        String grade = !StringUtils.isEmpty(detail.result.user_info.edu_grade) ? detail.result.user_info.edu_grade : "未知年级";
        schoolView.setText(school + "  " + grade);
        supportCountRaw = detail.result.user_count.supports_count;
        supportCountText = "";
        // Values above 99 show "99+", for example "150" shows "99+" and "42" shows "42"; an empty
        // count shows an empty label.
        if (!StringUtils.isEmpty(supportCountRaw)) {
            int count = Integer.parseInt(supportCountRaw);
            if (count > 99) {
                supportCountText = "99+";
            } else {
                supportCountText = supportCountRaw;
            }
        }
        String friends_count = detail.result.user_count.friends_count;
        // The friends count uses the same cap, and a null or empty value becomes an empty string.
        if (!StringUtils.isEmpty(friends_count)) {
            int count = Integer.parseInt(friends_count);
            if (count > 99) {
                friends_count = "99+";
            }
        } else {
            friends_count = "";
        }
        refreshRequestState();
        supportCountView.setText(supportCountText);

        friendsCountView.setText(friends_count);
    }

    /**
     * Takes fresh snapshots of the two flags. Setting from_request "true" shows the accept label.
     * Setting it "false" hides the tip and shows "sent" or "invite" depending on to_request. Any
     * other value, null included, leaves the row as laid out.
     */
    public void refreshRequestState() {
        fromRequestState = detail.result.from_request.has_quest;
        toRequestState = detail.result.to_request.has_quest;
        if ("true".equals(fromRequestState)) {
            requestStateView.setText(context.getString(R.string.accept_question));
        } else if ("false".equals(fromRequestState)) {
            requestTipView.setVisibility(View.GONE);
            if("true".equals(toRequestState)) {
                requestStateView.setText(context.getString(R.string.has_sent_question));
            } else {
                requestStateView.setText(context.getString(R.string.invite_question));
            }
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.support_layout:
                if (listener != null) {
                    // onSupport fires only for a listener, a complete model and a non-double
                    // click, and only while can_support is "true".
                    if (detail != null && detail.result != null && detail.result.support != null) {
                        // onSupport fires only when LoginUtil.isFastDoubleClick() returns false and
                        // can_support is still "true".
                        if(!LoginUtil.isFastDoubleClick()) {
                            if ("true".equals(detail.result.support.can_support)) {
                                listener.onSupport(detail.result.user_info.user_id);
                            }
                        }
                    }
                }
                break;
            case R.id.request_layout:
                if(listener != null) {
                    // A pending incoming request opens chat with its request_id. Otherwise chat
                    // opens with the user_id only while no request has been sent, so after
                    // markRequestSent a tap does nothing.
                    if ("true".equals(fromRequestState) && detail != null && detail.result != null && detail.result.from_request != null) {
                        listener.onChat(detail.result.from_request.request_id);
                    } else if ("false".equals(fromRequestState) && detail != null && detail.result != null && detail.result.user_info != null) {
                        if (!"true".equals(toRequestState)) {
                            listener.onChat(detail.result.user_info.user_id);
                        }
                    }
                }
                break;
            case R.id.follow_layout:
                if(listener != null) {
                    // The follow row forwards the tap without any state check.
                    listener.onFollowClicked();
                }
                break;
        }
    }
}
