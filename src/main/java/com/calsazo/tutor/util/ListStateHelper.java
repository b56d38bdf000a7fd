package com.calsazo.tutor.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * The state view of a pull-to-refresh list: it is set as the list's empty view and shows, while
 * the list has no rows, a loading indicator, an error text (a tap on it starts a refresh, which
 * reloads through the list's refresh listener) or the empty text of the list's type. The type
 * parameter is only the callers' label for the list.
 */
public class ListStateHelper<T> extends ResultCallback {

    /** The list's rows are shown; the state view stays blank. */
    public static final int STATE_CONTENT = 6;
    /** The request failed or there is no network. */
    public static final int STATE_ERROR = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_LOADING = 4;

    // List types: each picks its empty text.
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_TEACHER = 3;
    public static final int TYPE_TEACHER_MESSAGE = 5;
    public static final int TYPE_HISTORY = 7;
    public static final int TYPE_MY_QUESTION = 8;
    public static final int TYPE_MY_TEACHER = 9;
    public static final int TYPE_NEARBY_TEACHER = 10;
    public static final int TYPE_TEACHER_RANK = 11;
    public static final int TYPE_MESSAGE = 12;
    public static final int TYPE_MESSAGE_REPLY = 13;
    public static final int TYPE_COLLECTION = 14;
    public static final int TYPE_SUBJECT_BOOK = 15;
    public static final int TYPE_AUDIO_EXERCISE = 16;
    public static final int TYPE_WALLET_RECORD = 17;
    public static final int DYNAMIC_LIST = 18;
    public static final int MODE_CHAPTER = 19;
    public static final int MODE_MEMBER = 20;
    public static final int MODE_VIP = 21;
    public static final int MODE_LIST = 22;

    protected final View emptyView;
    private final PullToRefreshAdapterViewBase<?> list;
    private final ProgressBar progress;
    private final TextView text;
    private int type;
    private int state = STATE_CONTENT;

    public ListStateHelper(PullToRefreshAdapterViewBase<?> list, Context context) {
        this(list, context, TYPE_NORMAL);
    }

    public ListStateHelper(PullToRefreshAdapterViewBase<?> list, Context context, int type) {
        this.list = list;
        this.type = type;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        layout.addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        text.setPadding(0, 16, 0, 16);
        layout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the error text retries through the list's own refresh listener. Some
                // screens report a failed refresh without ending it, and an open refresh ignores
                // setRefreshing, so it is ended first.
                if (state == STATE_ERROR && ListStateHelper.this.list != null) {
                    setState(STATE_LOADING);
                    ListStateHelper.this.list.onRefreshComplete();
                    ListStateHelper.this.list.setRefreshing();
                }
            }
        });
        emptyView = layout;
        if (list != null) {
            list.setEmptyView(emptyView);
        }
        setState(STATE_CONTENT);
    }

    @Override
    public void onResult(int result) {
        setState(result);
    }

    public void setState(int state) {
        setState(state, 0);
    }

    /**
     * Shows the state. For STATE_EMPTY, subType picks a variant of the type's text (for posts:
     * 1 = the user's own).
     */
    public void setState(int state, int subType) {
        this.state = state;
        switch (state) {
            case STATE_LOADING:
                progress.setVisibility(View.VISIBLE);
                text.setText("正在加载...");
                break;
            case STATE_ERROR:
                progress.setVisibility(View.GONE);
                text.setText("网络不给力，点击重试");
                break;
            case STATE_EMPTY:
                progress.setVisibility(View.GONE);
                text.setText(emptyText(type, subType));
                break;
            default:
                progress.setVisibility(View.GONE);
                text.setText("");
                break;
        }
    }

    /** Changes the list type, which picks the empty text. */
    public void setEmptyType(int type) {
        this.type = type;
        if (state == STATE_EMPTY) {
            setState(STATE_EMPTY);
        }
    }

    private static String emptyText(int type, int subType) {
        switch (type) {
            case 1:
                return subType == 1 ? "你还没有发过帖子" : "这里还没有内容";
            case TYPE_TEACHER:
            case TYPE_NEARBY_TEACHER:
            case TYPE_TEACHER_RANK:
                return "暂时没有老师";
            case TYPE_MY_TEACHER:
                return "你还没有关注老师";
            case TYPE_TEACHER_MESSAGE:
            case TYPE_MESSAGE:
            case TYPE_MESSAGE_REPLY:
                return "暂时没有消息";
            case TYPE_HISTORY:
                return "还没有拍过题，拍一道试试吧";
            case TYPE_MY_QUESTION:
                return "你还没有提过问题";
            case TYPE_COLLECTION:
                return "你还没有收藏";
            case TYPE_SUBJECT_BOOK:
            case TYPE_AUDIO_EXERCISE:
                return "还没有习题集";
            case TYPE_WALLET_RECORD:
                return "暂时没有记录";
            case DYNAMIC_LIST:
                return "暂时没有动态";
            case MODE_CHAPTER:
            case MODE_LIST:
                return "暂时没有视频";
            case MODE_MEMBER:
            case MODE_VIP:
                return "暂时没有会员记录";
            default:
                return "暂无内容";
        }
    }
}
