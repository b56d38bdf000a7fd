/*
 * Shows a list of circle posts chosen by the "isMine" extra: 1 for posts written, 2 for posts
 * commented on and 3 for posts liked. The CircleFragment is added first and then configured by
 * that extra.
 */
package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;

public class MyPostActivity extends BaseFragmentActivity {

    private CircleFragment circleFragment;

    private int mineType;
    
    /**
     * Static, so the last opened instance's value is visible to all code.
     */
    public static boolean isMyPost;
    
    private String friendId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_activity_layout);

        mineType = getIntent().getIntExtra("isMine", 0);
        isMyPost = getIntent().getBooleanExtra("is_my_post", false);
        friendId = getIntent().getStringExtra("friend_id");

        circleFragment = new CircleFragment();

        getSupportFragmentManager().beginTransaction().add(R.id.container, circleFragment).commitAllowingStateLoss();

        switch (mineType) {
            
        case 1: {
            // Mode 1 serves both the user's own posts and someone else's; the friend id is passed
            // as the keyword, and refreshing follows isMyPost.
            String title = isMyPost ? "我发布的帖子" : "Ta发布的帖子";
            mTitleTv.setText(title);

            circleFragment.setMineMode(1);
            circleFragment.setListType(2);
            circleFragment.setRefreshing(isMyPost);

            circleFragment.setKeyword(friendId);
            break;
        }
        case 2: {

            mTitleTv.setText("我评论的帖子");

            circleFragment.setMineMode(2);
            circleFragment.setListType(2);
            break;
        }
        case 3:{
            mTitleTv.setText("我赞的帖子");

            circleFragment.setMineMode(3);
            circleFragment.setListType(2);
            break;
        }
        // Any other value leaves the title and the fragment modes unset.
        default:
            break;
        }
    }
}
