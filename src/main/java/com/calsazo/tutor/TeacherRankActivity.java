/*
 * Shows the teacher ranking in a TeacherRankFragement, reusing one already restored into
 * rank_container rather than adding a second copy. The title bar's right button opens teacher
 * search, and the inner right button opens the QR code screen. A missing network only produces a
 * toast, and the screen still loads.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.fragment.TeacherRankFragement;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.ViewUtils;

public class TeacherRankActivity extends BaseFragmentActivity implements View.OnClickListener{

	private TeacherRankFragement rankFragment;
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        context = this;
		setContentView(R.layout.activity_teacher_rank);

        // Uses add, not replace; a fragment restored into rank_container is reused instead.
        rankFragment = (TeacherRankFragement) getSupportFragmentManager()
                .findFragmentById(R.id.rank_container);
        if (rankFragment == null) {
            rankFragment = new TeacherRankFragement();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.rank_container, rankFragment)
                    .commitAllowingStateLoss();
        }

        // The right text view is hidden; rightBtnRes and rightInnerBtnRes supply icons for the two
        // right-side buttons.
        rightTv.setVisibility(View.GONE);

        // The check runs once, at creation, and only warns; the fragment is added regardless.
        if(!NetworkUtils.isNetworkAvailable(TeacherRankActivity.this)){
            ViewUtils.showToast(TeacherRankActivity.this, "没有网络了，检查一下吧！");
        }
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public String title() {
		return "名师排行";
	}

    @Override
    public int rightBtnRes() {
        return R.drawable.course_super_teacher_search_normal;
    }

    @Override
    public int rightInnerBtnRes() {
        return R.drawable.qr_code;
    }

    @Override
    public void onRightClicked() {
        // Opens search on every tap; unlike the QR button, this one has no double-click guard.
        Intent intent = new Intent(context, SearchTeacherActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRightInnerClicked() {
        // The QR screen opens only when isFastDoubleClick() returns false.
        if(!LoginUtil.isFastDoubleClick()){
            Intent qr = new Intent(TeacherRankActivity.this, QRCodeActivity.class);
            startActivity(qr);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
