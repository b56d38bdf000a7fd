/*
 * Hosts a friend detail fragment and watches vertical finger movement across the whole screen, so
 * that subscribers can collapse or expand a header. start() and onCreate() share the extras keys
 * "friend_id", "tab_type" and "frienddetail", and onCreate() copies their values into public
 * fields that the fragment can read from its host. dispatchTouchEvent() compares each move with
 * the previous Y value. Depending on where the fragment's tab container sits relative to 44dp, it
 * posts a ScrollDirectionEvent on the default EventBus before normal dispatch continues.
 */
package com.calsazo.tutor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.RelativeLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.event.ScrollDirectionEvent;
import com.calsazo.tutor.fragment.FriendDetailNewFragment;
import com.calsazo.tutor.model.FriendDetailModel;
import com.calsazo.tutor.model.RankListItem;
import com.calsazo.tutor.util.LoginUtil;

public class FriendDetailNewActivity extends BaseFragmentActivity {

    private FriendDetailNewFragment detailFragment;
    public int tabType;
    public String friendId;
    public FriendDetailModel friendDetailModel;
    public RankListItem rankListItem;
    /**
     * Y of the previous touch sample; it is set on ACTION_DOWN and again after every move, so each
     * delta covers one step only.
     */
    private float lastY;
    private float currentY;
    private float deltaY;
    public RelativeLayout fragmentContainer;

    public static void start(Activity activity, String friendId, int tabType) {
        Intent intent = new Intent(activity, FriendDetailNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("friend_id", friendId);
        bundle.putInt("tab_type", tabType);
        // The serialized item is stored as null here, so rankListItem in onCreate is null for
        // launches through this method.
        bundle.putSerializable("frienddetail", null);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public boolean showActionBarLayout() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the base onCreate, which may already set up
        // content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.tabType = this.getIntent().getIntExtra("tab_type", 0);
        this.friendId = this.getIntent().getStringExtra("friend_id");
        this.rankListItem = (RankListItem) this.getIntent().getSerializableExtra("frienddetail");
        setContentView(R.layout.activity_friend_detail_new);
        detailFragment = new FriendDetailNewFragment();
        fragmentContainer = (RelativeLayout) findViewById(R.id.activity_friend_detail_new_fragment_container);
        // The state-loss-tolerant commit lets the transaction go through even if the activity
        // state has already been saved.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.activity_friend_detail_new_fragment_container, detailFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ScrollDirectionEvent event = null;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = ev.getY();
                // A negative delta means the finger moved up; for example, lastY 300 and currentY
                // 280 give -20.
                deltaY = currentY - lastY;
                if (deltaY < 0) {
                    // An upward move while the tab container top is at or above 44dp posts true;
                    // this reads detailFragment.tabContainer, so the fragment view must exist by
                    // the first move.
                    if (detailFragment.tabContainer.getTop() <= LoginUtil.dip2px(this, 44)) {
                        event = new ScrollDirectionEvent(true);
                    }
                } else {
                    // A downward or zero move while the tab container sits lower than 44dp posts
                    // false; every other combination posts nothing.
                    if (detailFragment.tabContainer.getTop() > LoginUtil.dip2px(this, 44)) {
                        event = new ScrollDirectionEvent(false);
                    }
                }
                lastY = currentY;
                break;
            default:
                break;
        }
        //分发事件
        if (event != null) {
            // Posted before super dispatch, so subscribers react before child views handle this
            // same touch event.
            de.greenrobot.event.EventBus.getDefault().post(event);
        }
        return super.dispatchTouchEvent(ev);
    }
}
