/*
 * Builds the evaluation screen from a rating bar, a comment box and a submit button, whose clicks
 * go to an EvaluateClickListener holding this fragment. submitEvaluation sends a courseware id, a
 * star value and comment text through CourseWareApi and registers this fragment as the listener,
 * so the reply arrives in onSuccess or onFailure, both of which have empty bodies.
 */
package com.calsazo.tutor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.calsazo.tutor.R;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.CourseWareApi;
import com.calsazo.tutor.widget.FrameFragment;

/**
 * 评价页面
 *
 */
public class EvaluateFragment extends FrameFragment implements ApiListener{

	private RatingBar ratingBar;
	private EditText commentEdit;
	private Button submitButton;

	private CourseWareApi evaluateTask;


	@Override
	protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_evaluate, null);
		this.ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
		this.commentEdit = (EditText) view.findViewById(R.id.comment_edit);
		this.submitButton = (Button) view.findViewById(R.id.comment_submit);
		this.submitButton.setOnClickListener(new EvaluateClickListener(this));
		return view;
	}


	@Override
	protected final void loadData() {
	}

	public final void submitEvaluation(String courseWareId,String stars,String content){
		 // A new CourseWareApi is created for each submission and kept in evaluateTask, replacing
		 // any earlier one.
		 this.evaluateTask = new CourseWareApi(getActivity());
		 this.evaluateTask.setListener(this);
		 evaluateTask.submitComment(courseWareId, stars, content);
	}


	@Override
	public final void onSuccess(Object result) {
	}

	@Override
	public final void onFailure(Object reason) {
	}

	@Override
	public final void onResumeView() {

	}
}
